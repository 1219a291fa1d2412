/*
 * Shows a web page in a WebView and puts a given title in the action bar. newInstance stores the
 * url and title as arguments, and onCreateView copies them into fields before loading the page and
 * setting the title.
 */
package com.velrira.sysor.intuition.fragmets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velrira.sysor.intuition.R;

public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private String url;
    private String title;
    /**
     * The url and title go in the arguments, so a fragment the system recreates shows them too.
     */
    public static WebViewFragment newInstance(String url,String title) {
        WebViewFragment webViewFragment=new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields must be filled from the arguments before loadUrl and setTitleToActionbar read
        // them below.
        setUrl(getArguments().getString("url"));
        setTitle(getArguments().getString("title"));
        View rootView = View.inflate(getActivity(), R.layout.fragment_web_view, null);
        webView=rootView.findViewById(R.id.web_view);
        webView.loadUrl(url);
        this.setTitleToActionbar(title);
        return rootView;
    }

    /**
     * Changing the url later does not reload the page, and the next onCreateView overwrites it
     * from the arguments.
     */
    public void setUrl(String url) {
        this.url = url;
    }


    public void setTitle(String title) {
        this.title = title;
    }
}
