package com.example.sealsignbao.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.xixin.uitl.PinnedSocketFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Images from the server: an HTTP client for them that trusts the given server certificate, and
 * showing one in a view (with its own size, for pages measured before stamping).
 */
public class ImageLoader2 {

    /** Told when an image measured by {@link #loadImageWithSize} arrived, or could not. */
    public interface ImageLoadListener {
        void onLoadFailed();

        void onSizeReady(int width, int height);
    }

    /** The image loader, set up first if it is not yet. */
    public static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /** Shows the image at url in the view. */
    public static void loadImage(Context context, String url, ImageView view) {
        loader(context).displayImage(url, view);
    }

    /** Shows the image at url, unscaled, in the view and reports its size in pixels. */
    public static void loadImageWithSize(Context context, String url, final ImageView view,
                                         final ImageLoadListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE).cacheOnDisk(true).build();
        loader(context).loadImage(url, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                view.setImageBitmap(bitmap);
                listener.onSizeReady(bitmap.getWidth(), bitmap.getHeight());
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                listener.onLoadFailed();
            }
        });
    }

    public static OkHttpClient create(InputStream cert) throws IOException {
        try {
            Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(cert);
            TrustManager[] trustManagers = PinnedSocketFactory.trustManagers(ca);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                    .build();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            cert.close();
        }
    }
}
