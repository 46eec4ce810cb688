/*
 * Shows one service's details, fetched from the server by id, and lets the driver accept that
 * service. SetIdService stores the id in the arguments. onCreateView reads the id back, Cast looks
 * up the views and creates the ApiService, and then GetDetailsService is called. A successful
 * reply fills the text fields and ShowDetails swaps the loading panel for the content. A failed or
 * unparsable reply calls ErrorGet, which shows the refresh panel. The accept card sends
 * RequestService with the same id.
 */
package com.galvotor.taxiland_driver.Order.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.galvotor.taxiland_driver.Action.ActionClass;
import com.galvotor.taxiland_driver.Order.ApiService;
import com.galvotor.taxiland_driver.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsServiceFragment extends Fragment {
    /**
     * Root of the inflated layout; Cast finds every child view through it, so it must be assigned
     * before Cast runs.
     */
    View view;
    TextView tv_price,tv_fast_service,tv_type_service,tv_date_service,tv_user_name,tv_phone_user,tv_address_or,tv_address_dir;
    ScrollView scrollView;
    LinearLayout linear_top,linear_search,linear_refresh;
    CardView card_accept_service;

    ApiService apiService;

    String id_service;

    /**
     * Must be called before the fragment is added, because onCreateView sends id_service straight
     * to the server. The id is kept in the fragment arguments, so a fragment that Android restores
     * with the default constructor still has it.
     */
    public void SetIdService(String id_service){
        this.id_service=id_service;
        Bundle bundle=new Bundle();
        bundle.putString("id_service",id_service);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_details,container,false);
        // The id is read from the arguments, not the field, so it is also present when Android has
        // recreated the fragment and only the Bundle survived.
        id_service=getArguments().getString("id_service");
        Cast();

        // Only the callbacks touch the views after this point; onCreateView returns at once and
        // the views keep their layout state until a reply arrives.
        apiService.GetDetailsService(id_service, new ApiService.DetailsResponse() {
            @Override
            public void Success(JSONObject jsonObject) {
                try {

                    // ShowDetails runs before any key is read, so the content panels are already
                    // visible when a later missing key sends control to ErrorGet.
                    ShowDetails();

                    // total_price goes through GetformatInteger and then SetNumberFa, and append
                    // keeps the label text from the layout on the first line with the amount below
                    // it.
                    String price=ActionClass.SetNumberFa(ActionClass.GetformatInteger(jsonObject.getString("total_price")));
                    tv_price.append("\n"+ price+"ریال");

                    tv_fast_service.setText(jsonObject.getString("fast_service"));
                    tv_type_service.setText(jsonObject.getString("type_service"));
                    tv_date_service.setText(ActionClass.SetNumberFa(jsonObject.getString("date_service")));
                    tv_user_name.setText(jsonObject.getJSONObject("user_info").getString("name"));
                    tv_phone_user.setText(jsonObject.getJSONObject("user_info").getString("mobile"));
                    // Only the first element of one_address is used; an empty array throws
                    // JSONException and ends in ErrorGet.
                    JSONObject json_address=jsonObject.getJSONArray("one_address").getJSONObject(0);
                    tv_address_or.setText(json_address.getString("address_or"));
                    tv_address_dir.setText(json_address.getString("address_dir"));
                } catch (JSONException e) {
                    // As on the activity screen, a parse failure here is reported the same way as
                    // a network failure.
                    ErrorGet();
                    e.printStackTrace();
                }
            }

            @Override
            public void Error() {
                ErrorGet();
            }
        });

        return view;
    }
    /**
     * Needs view to be inflated already; the ApiService is built from the fragment's current
     * context.
     */
    void Cast(){
        apiService=new ApiService(getContext());

        linear_top=view.findViewById(R.id.linear_top);
        scrollView=view.findViewById(R.id.scrollview);
        linear_search=view.findViewById(R.id.linear_search);
        linear_refresh=view.findViewById(R.id.linear_refresh);
        tv_price=view.findViewById(R.id.tv_price);
        tv_fast_service=view.findViewById(R.id.tv_fast_service);
        tv_type_service=view.findViewById(R.id.tv_type_service);
        tv_date_service=view.findViewById(R.id.tv_date_service);
        tv_user_name=view.findViewById(R.id.tv_user_name);
        tv_phone_user=view.findViewById(R.id.tv_phone_user);
        tv_address_or=view.findViewById(R.id.tv_address_or);
        tv_address_dir=view.findViewById(R.id.tv_address_dir);

        card_accept_service=view.findViewById(R.id.card_accept_service);
        card_accept_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed request only tells the driver; the details stay on screen.
                apiService.RequestService(id_service, new ApiService.Callback_request() {
                    @Override
                    public void Error(String error) {
                        // Here view is the clicked card, which shadows the field, so the toast
                        // uses the card's context.
                        ActionClass.CustomToast(view.getContext(), "پذیرش سرویس انجام نشد");
                    }
                });
            }
        });

    }

    /**
     * Switches from the loading state to the content state, including the accept card.
     */
    void ShowDetails(){
        linear_top.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        card_accept_service.setVisibility(View.VISIBLE);
        linear_search.setVisibility(View.GONE);
        linear_refresh.setVisibility(View.GONE);
    }

    /**
     * Only the search and refresh panels change here; the visibility of the content panels and the
     * accept card is left as it is.
     */
    void ErrorGet(){
        linear_search.setVisibility(View.GONE);
        linear_refresh.setVisibility(View.VISIBLE);
    }
}
