/*
 * Loads images with Coil and puts the result into an ImageView's image, or into the background of
 * a View or an ImageView. Each public overload accepts one kind of source (Uri, HttpUrl, File,
 * resource id, Drawable, Bitmap, String). It forwards that source to one of three private
 * builders. Each builder wraps the source in an ImageRequest built from the view's context,
 * attaches the matching target and hands the request to enqueue. Only Uri sources are checked
 * first, by scheme. Every request runs through the static loader in MyApplication.imageLoader, so
 * that field must be set before any call.
 */
package com.norsatia.summarynote.helper.coil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import coil.request.ImageRequest;

import com.norsatia.summarynote.application.MyApplication;

import java.io.File;

import okhttp3.HttpUrl;

public class CoilTools {
    /**
     * 加载资源，并将生成的drawable填充到View的background上
     *
     * @param view view
     * @param data data(uri)
     */
    public static void targetToBgOf(View view, @NonNull Uri data) {
        // The scheme is checked before any request is built, so an unsupported Uri fails here with
        // IllegalArgumentException and nothing is enqueued. For example, a uri with scheme "ftp"
        // throws at this call.
        checkUri(data);
        _targetToBgOf(view, data);
    }

    public static void targetToBgOf(View view, @NonNull HttpUrl data) {
        _targetToBgOf(view, data);
    }

    public static void targetToBgOf(View view, @NonNull File data) {
        _targetToBgOf(view, data);
    }

    /**
     * The int is passed boxed as the request data and is annotated as a drawable or raw resource
     * id.
     */
    public static void targetToBgOf(View view, @DrawableRes @RawRes int data) {
        _targetToBgOf(view, data);
    }

    public static void targetToBgOf(View view, @NonNull Drawable data) {
        _targetToBgOf(view, data);
    }

    public static void targetToBgOf(View view, @NonNull Bitmap data) {
        _targetToBgOf(view, data);
    }

    public static void targetToBgOf(View view, @NonNull String data) {
        _targetToBgOf(view, data);
    }

    /**
     * Shared body for the plain View overloads. Per the javadoc above, the ViewBgTarget wrapping
     * the view is where the loaded drawable is applied as a background.
     */
    private static void _targetToBgOf(View view, @NonNull Object data) {
        Context context = view.getContext();
        ImageRequest request = new ImageRequest.Builder(context)
                .data(data)
                .target(new ViewBgTarget(view))
                .build();
        enqueue(request);
    }

    /**
     * 加载资源，并将生成的drawable填充到ImageView的background上
     *
     * @param imageView imageView
     * @param data      data(uri)
     */
    public static void targetToBgOf(ImageView imageView, @NonNull Uri data) {
        checkUri(data);
        _targetToBgOf(imageView, data);
    }

    public static void targetToBgOf(ImageView imageView, @NonNull HttpUrl data) {
        _targetToBgOf(imageView, data);
    }

    public static void targetToBgOf(ImageView imageView, @NonNull File data) {
        _targetToBgOf(imageView, data);
    }

    public static void targetToBgOf(ImageView imageView, @DrawableRes @RawRes int data) {
        _targetToBgOf(imageView, data);
    }

    public static void targetToBgOf(ImageView imageView, @NonNull Drawable data) {
        _targetToBgOf(imageView, data);
    }

    public static void targetToBgOf(ImageView imageView, @NonNull Bitmap data) {
        _targetToBgOf(imageView, data);
    }

    public static void targetToBgOf(ImageView imageView, @NonNull String data) {
        _targetToBgOf(imageView, data);
    }

    /**
     * Same flow as the View variant, but the target is an ImageViewBgTarget built on the
     * ImageView.
     */
    private static void _targetToBgOf(ImageView imageView, @NonNull Object data) {
        Context context = imageView.getContext();
        ImageRequest request = new ImageRequest.Builder(context)
                .data(data)
                .target(new ImageViewBgTarget(imageView))
                .build();
        enqueue(request);
    }

    /**
     * 加载资源，并将生成的drawable填充到ImageView上
     *
     * @param imageView imageView
     * @param data      data(uri)
     */
    public static void targetTo(ImageView imageView, @NonNull Uri data) {
        checkUri(data);
        _targetTo(imageView, data);
    }

    public static void targetTo(ImageView imageView, @NonNull HttpUrl data) {
        _targetTo(imageView, data);
    }

    public static void targetTo(ImageView imageView, @NonNull File data) {
        _targetTo(imageView, data);
    }

    public static void targetTo(ImageView imageView, @DrawableRes @RawRes int data) {
        _targetTo(imageView, data);
    }

    public static void targetTo(ImageView imageView, @NonNull Drawable data) {
        _targetTo(imageView, data);
    }

    public static void targetTo(ImageView imageView, @NonNull Bitmap data) {
        _targetTo(imageView, data);
    }

    public static void targetTo(ImageView imageView, @NonNull String data) {
        _targetTo(imageView, data);
    }

    /**
     * target(imageView) uses Coil's ImageView target, so the loaded drawable becomes the view's
     * image content rather than its background.
     */
    private static void _targetTo(ImageView imageView, @NonNull Object data) {
        Context context = imageView.getContext();
        ImageRequest request = new ImageRequest.Builder(context)
                .data(data)
                .target(imageView)
                .build();
        enqueue(request);
    }

    /**
     * Accepts exactly five schemes: android.resource, content, file, http and https. A relative
     * uri has a null scheme, fails every equals check and throws.
     */
    private static void checkUri(Uri uri) {
        if ("android.resource".equals(uri.getScheme()) || "content".equals(uri.getScheme()) ||
                "file".equals(uri.getScheme()) || "http".equals(uri.getScheme()) ||
                "https".equals(uri.getScheme())) {
            return;
        }
        throw new IllegalArgumentException(
                "uri\u7684schemes\u5fc5\u987b\u662f\"android.resource\", \"content\", \"file\", \"http\", \u6216  \"https\"");
    }

    /**
     * 将{@link ImageRequest}添加到队列中执行。
     */
    public static void enqueue(ImageRequest request) {
        // Coil's enqueue returns at once, and the result reaches the target later.
        MyApplication.imageLoader.enqueue(request);
    }
}
