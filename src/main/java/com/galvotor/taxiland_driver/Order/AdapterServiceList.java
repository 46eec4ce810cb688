/*
 * Shows the list of open service requests in a RecyclerView, one item_service_list row per
 * DataModelServiceList. Each row fills its text from the model and sends the service id to the
 * DetailsClick given by the caller. It also lets the driver accept the request directly through
 * ApiService.RequestService. The list is held by reference, so each bind shows whatever the
 * caller's list contains at that moment.
 */
package com.galvotor.taxiland_driver.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvotor.taxiland_driver.Action.ActionClass;
import com.galvotor.taxiland_driver.R;

import java.util.List;

public class AdapterServiceList extends RecyclerView.Adapter<AdapterServiceList.viewholder> {
    Context context;
    /**
     * Not copied: after changing this list, the caller must notify the adapter, because
     * getItemCount and binding read it directly.
     */
    List<DataModelServiceList> dataModelServiceLists;
    /**
     * Receives only the service id; what a details tap opens is up to the caller.
     */
    DetailsClick detailsClick;

    public AdapterServiceList(Context context, List<DataModelServiceList> dataModelServiceLists,DetailsClick detailsClick) {
        this.context = context;
        this.dataModelServiceLists = dataModelServiceLists;
        this.detailsClick = detailsClick;
    }

    @NonNull
    @Override
    public AdapterServiceList.viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_list,parent,false);

        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterServiceList.viewholder holder, int position) {
        // Captured as final so the click listeners below act on this row's item; listeners are set
        // on every bind and replace those left from the view's previous item.
        final DataModelServiceList dataModelServiceList = dataModelServiceLists.get(position);


        // Only the first item shows tv_new_service; a recycled view gets its label and value anew.
        holder.tv_new_service.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tv_type_service.setText("نوع سرویس : " + dataModelServiceList.getType_service());
        holder.tv_fast_service.setText("فوری : " + dataModelServiceList.getFast_service());
        holder.tv_name_car.setText(dataModelServiceList.getName_car());
        holder.tv_origin.setText(dataModelServiceList.getOrigin());
        holder.tv_direction.setText(dataModelServiceList.getDirection());
        // The price stays a server string; it goes through GetformatInteger, then SetNumberFa, and
        // the currency word is appended last.
        holder.tv_price.setText(ActionClass.SetNumberFa(ActionClass.GetformatInteger(dataModelServiceList.getTotal_price()))+" ریال ");
        // The date is shown as received apart from SetNumberFa; it is not parsed here.
        holder.tv_date_service.setText(ActionClass.SetNumberFa(dataModelServiceList.getDate_service()));

        holder.btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailsClick.details(dataModelServiceList.getId_service());
            }
        });
        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed request only tells the driver. On success ApiService starts
                // ServiceActivity and finishes context, so context must be an Activity.
                new ApiService(context).RequestService(dataModelServiceList.getId_service(), new ApiService.Callback_request() {
                    @Override
                    public void Error(String error) {
                        // Every error code from RequestService, including "empty" and "fail", gets
                        // the same toast; the code itself is dropped.
                        ActionClass.CustomToast(context, "پذیرش سرویس انجام نشد");
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataModelServiceLists.size();
    }


    /**
     * Looks each view up once per inflated row, so onBindViewHolder only sets values.
     */
    public class viewholder extends RecyclerView.ViewHolder{

        TextView tv_type_service,tv_fast_service,tv_name_car,tv_origin,tv_direction,tv_price,tv_date_service,tv_new_service;
        Button btn_accept,btn_details;

        public viewholder(@NonNull View itemView) {
            super(itemView);

            tv_new_service = itemView.findViewById(R.id.tv_new_service);
            tv_type_service = itemView.findViewById(R.id.tv_type_service);
            tv_fast_service = itemView.findViewById(R.id.tv_fast_service);
            tv_name_car = itemView.findViewById(R.id.tv_name_car);
            tv_origin = itemView.findViewById(R.id.tv_origin);
            tv_direction = itemView.findViewById(R.id.tv_direction);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_date_service = itemView.findViewById(R.id.tv_date_service);
            btn_accept = itemView.findViewById(R.id.btn_accept);
            btn_details = itemView.findViewById(R.id.btn_details);
        }
    }

    /**
     * Implemented by whoever creates the adapter to react to a details tap.
     */
    public interface DetailsClick{
        void details(String id_service);
    }
}
