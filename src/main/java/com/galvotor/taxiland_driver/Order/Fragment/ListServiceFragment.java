/*
 * Loads the list of services from the server into a RecyclerView and switches between loading,
 * empty and error panels. onCreateView runs Cast and then GetData. The refresh button calls
 * GetData again, and GetData is public so that the host activity can also start a reload. A tap on
 * a list item builds a DetailsServiceFragment for that item's id and adds it on top of the list
 * with a back-stack entry.
 */
package com.galvotor.taxiland_driver.Order.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvotor.taxiland_driver.Action.ActionClass;
import com.galvotor.taxiland_driver.Order.AdapterServiceList;
import com.galvotor.taxiland_driver.Order.ApiService;
import com.galvotor.taxiland_driver.Order.DataModelServiceList;
import com.galvotor.taxiland_driver.R;

import java.util.List;

public class ListServiceFragment extends Fragment {
    View view;
    AdapterServiceList adapterServiceList;
    RecyclerView recyclerview_service;
    LinearLayout linear_search,linear_nothing,linear_refresh;
    Button btn_get_data;

    ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_list_service,container,false);
        // Cast must come first because GetData immediately changes the visibility of views that
        // Cast looks up.
        Cast();
        GetData();
        return view;
    }

    void Cast(){
        apiService=new ApiService(getContext());
        recyclerview_service=view.findViewById(R.id.recyclerview_service);

        linear_search=view.findViewById(R.id.linear_search);
        linear_nothing=view.findViewById(R.id.linear_nothing);
        linear_refresh=view.findViewById(R.id.linear_refresh);

        btn_get_data=view.findViewById(R.id.btn_get_data);
        // The retry button in the refresh panel starts the whole load again, including the loading
        // panel.
        btn_get_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetData();
            }
        });
    }

    /**
     * Each call hides the list and the refresh panel and shows the loading panel before the
     * request is sent, so the result callbacks begin from the same state.
     */
    public void GetData(){
        recyclerview_service.setVisibility(View.GONE);
        linear_search.setVisibility(View.VISIBLE);
        linear_refresh.setVisibility(View.GONE);
        apiService.GetServiceList(new ApiService.ResponseList() {
            @Override
            public void success(List<DataModelServiceList> dataModelServiceLists) {
                linear_search.setVisibility(View.GONE);
                // One or more entries show the list; zero entries show the nothing panel instead.
                if (dataModelServiceLists.size()>0) {
                    recyclerview_service.setVisibility(View.VISIBLE);
                    // A new layout manager and a new adapter are set on every successful load,
                    // which replaces the previous list contents completely.
                    recyclerview_service.setLayoutManager(new LinearLayoutManager(getContext()));
                    adapterServiceList = new AdapterServiceList(getContext(), dataModelServiceLists, new AdapterServiceList.DetailsClick() {
                        @Override
                        public void details(String id_service) {
                            DetailsServiceFragment detailsServiceFragment=new DetailsServiceFragment();
                            // The id has to be set before the transaction, because the details
                            // fragment's onCreateView reads it from the arguments.
                            detailsServiceFragment.SetIdService(id_service);

                            FragmentManager fragmentManager=getFragmentManager();
                            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                            // With a back-stack entry, Back removes the details fragment and shows
                            // the list again.
                            fragmentTransaction.addToBackStack(null);
                            // add, not replace, so the list fragment and its loaded data stay
                            // underneath the details view.
                            fragmentTransaction.add(R.id.Rel_root,detailsServiceFragment);
                            fragmentTransaction.commit();
                        }
                    });
                    recyclerview_service.setAdapter(adapterServiceList);
                }else {
                    linear_search.setVisibility(View.GONE);
                    linear_nothing.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Error() {
                // On failure the list stays hidden and the refresh panel offers the retry button.
                linear_search.setVisibility(View.GONE);
                linear_refresh.setVisibility(View.VISIBLE);
                ActionClass.CustomToast(getContext(),"خطا در هنگام اتصال به سرور لطفا دوباره تلاش فرمایید");
            }
        });
    }
}
