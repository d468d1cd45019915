/*
 * Binds a list of bus GPS records to RecyclerView cards. The hosting screen creates the adapter,
 * sets a click listener, then feeds records through addItems. onCreateViewHolder inflates one card
 * layout, onBindViewHolder fills its three texts from the record at that position and wires the
 * tap, and getItemCount sizes the list from the shared bean list.
 */
package com.sylania.student.bus_stand.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.server.student.bus_stand.get_student_gps_data.GetStudentGPSDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the student's buses as cards of vehicle number, route and device status; tapping a card
 * reports its bean to the listener.
 */
public class StudentBusStandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-private and created empty in the constructor, so it is not null unless it is
     * replaced from outside this class.
     */
    List<GetStudentGPSDataResponse.DataBean> beans;
    private OnViewClickListener onViewClickListener;

    public StudentBusStandAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent to get its layout parameters but with attachToRoot false, since
        // RecyclerView attaches the card itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_bus_stand, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so that the click listener below can capture the record bound at this position.
        final GetStudentGPSDataResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtVehicleNo.setText(bean.getVehicle_no());
            ((ItemViewHolder) holder).txtRoute.setText(bean.getStart_point() + " - " + bean.getEnd_point());
            ((ItemViewHolder) holder).txtStatus.setText(bean.getDevice_status());
            // The listener is reset on each bind because cards are recycled; without it a reused
            // card would report the record it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnNavigateToDetails(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends to the existing cards and redraws the list.
     */
    public void addItems(List<GetStudentGPSDataResponse.DataBean> models) {
        // Never clears first: adding the same list twice shows each bus twice, and a null list
        // throws NullPointerException from ArrayList.addAll.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_vehicle_no)
        TextView txtVehicleNo;
        @BindView(R.id.txt_route)
        TextView txtRoute;
        @BindView(R.id.txt_status)
        TextView txtStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by StudentBusStandFragment, which opens the details screen of the tapped bus.
     */
    public interface OnViewClickListener {
        void OnNavigateToDetails(GetStudentGPSDataResponse.DataBean bean);
    }
}
