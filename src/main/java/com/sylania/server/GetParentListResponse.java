package com.sylania.server;

import java.util.List;

/**
 * Response of parentlistforDiscuss.php: the parents a teacher or admin can chat with.
 */
public class GetParentListResponse {

    private int status;
    private List<ParentsBean> parents;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ParentsBean> getParents() {
        return parents;
    }

    public void setParents(List<ParentsBean> parents) {
        this.parents = parents;
    }

    /**
     * One parent. user_id is the chat partner id; the "gaurdian" spelling is the server's key.
     */
    public static class ParentsBean {

        private int user_id;
        private String gaurdian_name;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getGaurdian_name() {
            return gaurdian_name;
        }

        public void setGaurdian_name(String gaurdian_name) {
            this.gaurdian_name = gaurdian_name;
        }
    }
}
