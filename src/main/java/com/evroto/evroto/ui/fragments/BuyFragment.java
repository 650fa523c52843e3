/*
 * Purchase screen, shown when sign-in reports no subscription. A tap on the subscribe button asks
 * the view model for a purchase link and opens it in an external app. Before that it sets the
 * buying flag, which makes BaseAuthFragment.onResume sign in again with the stored credentials
 * when the user comes back. The progress dialog and view model come from the inherited initViews.
 */
package com.evroto.evroto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.BuyResponse;
import com.evroto.evroto.SharedHelper;
import com.evroto.evroto.repository.entity.Resource;

public class BuyFragment extends BaseAuthFragment {

    @BindView(R.id.btn_subscribe)
    View btnSubscribe;

    @Override
    public void onAttach(Context context) {
        this.context = (AppCompatActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        this.context = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        // Binding must come before initViews, which sets a listener on btnSubscribe.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        btnSubscribe.setOnClickListener(v -> subscribe());
    }

    private void subscribe() {
        // Each tap creates a new LiveData with its own observer.
        LiveData<Resource<BuyResponse>> buyLive = viewModel.buySubscription();

        buyLive.observe(this.getViewLifecycleOwner(), new Observer<Resource<BuyResponse>>() {

            @Override
            public void onChanged(Resource<BuyResponse> response) {
                if (response instanceof Resource.Loading) {
                    dialogProgress.show();
                } else {
                    // The observer detaches itself at the first state other than Loading, so each
                    // result is handled once and no observer stays attached to this LiveData.
                    buyLive.removeObserver(this);
                    dialogProgress.dismiss();
                }
                if (response instanceof Resource.Success) {
                    // Set before the browser opens, so the next onResume re-runs sign-in and picks
                    // up the new subscription.
                    SharedHelper.setIsBuying(true);
                    BuyResponse res = ((Resource.Success<BuyResponse>) response).getValue();
                    openUrl(res.getLink());
                } else if (response instanceof Resource.Error) {
                    Exception cause = ((Resource.Error) response).getCause();
                    Toast.makeText(context, cause.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, getString(R.string.error_no_web_app),
                    Toast.LENGTH_LONG).show();
        }
    }

}
