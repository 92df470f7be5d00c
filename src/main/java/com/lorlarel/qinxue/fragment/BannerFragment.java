/*
 * Shows one banner image. newInstance stores the image address, adding a fixed upload path in
 * front unless isNull is true. onCreateView inflates an ImageView and passes the address to the
 * shared ImageLoader with the options built in the constructor. The address is saved under one key
 * and read back in onCreate, so a recreated fragment shows the same image.
 */
package com.lorlarel.qinxue.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarel.qinxue.R;

public final class BannerFragment extends Fragment {

    private static final String KEY_CONTENT = "TestFragment:Content";
    private String url = "???";
    private DisplayImageOptions options;

    /**
     * With isNull true the url argument is kept as given, with no prefix.
     */
    public static BannerFragment newInstance(String url, boolean isNull) {
        BannerFragment fragment = new BannerFragment();
        if(!isNull){
            url = "http://img.example/UploadFile/SystemImages/"+url;
        }
        fragment.url = url;
        return fragment;
    }

    /**
     * The same drawable is shown while loading, for an empty address and on failure; loaded images
     * are cached in memory and on disk.
     */
    public BannerFragment(){
        //创建默认图片效果的配置
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.b1)
        .showImageForEmptyUri(R.drawable.b1)
        .showImageOnFail(R.drawable.b1)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            url = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // The layout's root must be an ImageView, or this cast fails.
        ImageView iv = (ImageView) inflater.inflate(R.layout.fragment_banner, container, false);
        ImageLoader.getInstance().displayImage(url, iv,options);

        return iv;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, url);
    }
}
