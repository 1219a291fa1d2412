package com.velrira.sysor.intuition.fragmets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velrira.sysor.intuition.R;

/**
 * Shows one page in a WebView with a given action bar title.
 */
public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private String url;
    private String title;
    /**
     * The url and title are kept in fields and must be set before the view is created.
     */
    public static WebViewFragment newInstance(String url,String title) {
        WebViewFragment webViewFragment=new WebViewFragment();
        webViewFragment.setUrl(url);
        webViewFragment.setTitle(title);
        return webViewFragment;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_web_view, null);
        webView=(WebView) rootView.findViewById(R.id.web_view);
        // Runs on every view creation, so returning to this screen loads the page again.
        webView.loadUrl(url);
        // The title is applied when the view is created, not on resume.
        this.setTitleToActionbar(title);
        return rootView;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setTitle(String title) {
        this.title = title;
    }
}
