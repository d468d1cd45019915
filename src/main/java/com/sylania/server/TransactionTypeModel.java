package com.sylania.server;

/**
 * One choice in the transaction type dialog. Not a server response: the dialog builds the entries
 * itself, "Collect/Credit" with id 1 and "Return/Debit" with id 2.
 */
public class TransactionTypeModel {

    private String name;
    private int id;
    /**
     * Selection state kept only on the client, for the dialog's list.
     */
    private boolean isSelected;

    public TransactionTypeModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
