/*
 * Static helpers used across the app. Two static fields hold state shared between screens:
 * shareCallback, which is set before a WeChat share and read by WXEntryActivity when the reply
 * arrives, and smsCodeTimer. The network check and the device id read App.appContext, so they need
 * the application to exist first. userApi and videoApi build services from the shared
 * RetrofitHolder.retrofit.
 */
package common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.dialog.CallbackDialogFragment;
import app.dialog.CancelResultClickListener;
import app.dialog.ConfirmResultClickListener;
import app.dialog.DismissClickListener;
import app.dialog.FirstResultClickListener;
import app.dialog.NeutralResultClickListener;
import app.network.api.UserApi;
import app.network.api.VideoApi;
import app.network.interceptor.RetrofitHolder;
import app.ui.listener.OnActionListener;
import app.ui.listener.ResultCallback;

import com.bumptech.glide.Glide;
import com.syritra.zhishi.App;
import com.syritra.zhishi.R;
import com.syritra.zhishi.widget.ZSWebView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * The app's shared helpers: toasts, sizes, image-style URLs, counts, network state, the share
 * menu, the WeChat share result callback and the Retrofit services.
 */
public class AppUtils {

  /**
   * Callback of the latest WeChat share; WXEntryActivity reports the share result to it.
   */
  public static ResultCallback shareCallback;

  /**
   * The running countdown of the send-code button.
   */
  public static CountDownTimer smsCodeTimer;

  /**
   * dp to px, rounded.
   */
  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 3
    // dp at density 2.75 gives 8.25 + 0.5 = 8.75, which casts to 8.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Appends image-style parameters to a URL, e.g. "a.jpg" and "x=1" give "a.jpg?x=1".
   */
  public static String appendUrlParams(String url, String params) {
    if (url == null || url.isEmpty()) {
      return url;
    }
    // A URL that already has a query gets the parameters after '&': "a.jpg?x=1" with "y=2" gives
    // "a.jpg?x=1&y=2". params is appended as given, without encoding.
    return url + (url.contains("?") ? "&" : "?") + params;
  }

  /**
   * Counts from 10000 up are shown in units of 万, e.g. 12345 gives "1.2w".
   */
  public static String formatCount(int count) {
    if (count < 10000) {
      return String.valueOf(count);
    }
    // Shows one decimal after dividing by 10000: 10000 gives "1.0w", and 12345 gives 1.2345,
    // printed as "1.2w". String.format uses the default locale for the decimal mark.
    return String.format("%.1fw", count / 10000f);
  }

  public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner owner) {
    // Lets an Rx chain dispose itself on the lifecycle event that AndroidLifecycleScopeProvider
    // pairs with the state it was subscribed in.
    return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
  }

  public static void closeQuietly(Closeable[] closeables) {
    // Null entries are skipped and an IOException from one close is swallowed, so every remaining
    // closeable is still closed.
    for (Closeable closeable : closeables) {
      if (closeable != null) {
        try {
          closeable.close();
        } catch (IOException ignore) {
        }
      }
    }
  }

  /**
   * Loads an image into Glide's cache ahead of its first display.
   */
  public static void preloadImage(Context context, String url) {
    Glide.with(context).load(url).preload();
  }

  /**
   * Thumbnail bytes for a WeChat message.
   */
  public static byte[] compressThumb(Bitmap bitmap, boolean recycle) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Encodes as JPEG at quality 85. The bytes are written before the optional recycle, so freeing
    // the bitmap does not affect the result, but the caller must not use the bitmap afterwards
    // when recycle is true.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
    if (recycle) {
      bitmap.recycle();
    }
    return out.toByteArray();
  }

  /**
   * Shows the share menu from the bottom: copy link, WeChat friends, moments and download (which
   * asks for storage permission first).
   */
  public static void showShareMenu(FragmentManager manager, OnActionListener listener) {
    CallbackDialogFragment dialog = new CallbackDialogFragment();
    dialog.layoutRes = R.layout.dialog_share_menu;
    // Each share item gets a different result-listener class wrapping the same listener and
    // dialog; that class is how the listener tells the items apart. The cancel item only
    // dismisses.
    dialog.callback = (holder, dlg) -> {
      holder.setClickListener(R.id.tv_share_copy, new FirstResultClickListener(listener, dlg));
      holder.setClickListener(R.id.tv_share_session, new ConfirmResultClickListener(listener, dlg));
      holder.setClickListener(R.id.tv_share_timeline, new CancelResultClickListener(listener, dlg));
      holder.setClickListener(R.id.tv_share_download, new NeutralResultClickListener(listener, dlg));
      holder.setClickListener(R.id.tv_share_cancel, new DismissClickListener(dlg));
    };
    dialog.bottomFull = true;
    dialog.animStyle = R.style.DialogAnimationB2T;
    dialog.show(manager);
  }

  /**
   * Shows the page at url in a web dialog that its button closes.
   */
  public static void showWebDialog(String url, FragmentManager manager) {
    CallbackDialogFragment dialog = new CallbackDialogFragment();
    dialog.layoutRes = R.layout.dialog_web;
    dialog.callback = (holder, dlg) -> {
      ZSWebView webView = holder.findView(R.id.zswebview);
      webView.loadUrl(url);
      holder.setClickListener(R.id.tv_dialog_confirm, new DismissClickListener(dlg));
    };
    dialog.horizontalMarginDp = 16;
    dialog.show(manager);
  }

  /**
   * Screen width in px.
   */
  public static int screenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static void showToast(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * The comment of a zip file (the installed package), or null when it has none.
   */
  public static String readZipComment(File file) {
    try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
      // The end-of-central-directory record is 22 bytes plus a comment of at most 65535 bytes.
      long length = raf.length();
      // Reads at most the last 22 + 65535 bytes; a shorter file is read whole.
      int size = (int) Math.min(length, 22 + 65535);
      byte[] tail = new byte[size];
      raf.seek(length - size);
      raf.readFully(tail);
      // Scans backwards from the last position where a full 22-byte record fits, so the signature
      // nearest the end wins. A file under 22 bytes makes pos start negative, and the loop ends
      // with null.
      for (int pos = size - 22; pos >= 0; pos--) {
        if (tail[pos] == 0x50 && tail[pos + 1] == 0x4b && tail[pos + 2] == 0x05
            && tail[pos + 3] == 0x06) {
          // The comment length is the little-endian 16-bit value at offsets 20 and 21 of the
          // record. Masking with 0xff stops bytes above 127 from being sign-extended.
          int commentLength = (tail[pos + 20] & 0xff) | ((tail[pos + 21] & 0xff) << 8);
          // A zero length, or a length that runs past the bytes read, gives null instead of a
          // partial string.
          if (commentLength == 0 || pos + 22 + commentLength > size) {
            return null;
          }
          return new String(tail, pos + 22, commentLength, Charset.forName("UTF-8"));
        }
      }
    } catch (IOException ignore) {
    }
    // Also reached when the file cannot be opened or read, or when no record signature is found.
    return null;
  }

  /**
   * A toast in the middle of the screen, for warnings.
   */
  public static void showErrorToast(Context context, String msg) {
    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    // Centred rather than at the default bottom position.
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * The device id sent with feed requests.
   */
  public static String getDeviceId() {
    return Settings.Secure.getString(App.appContext.getContentResolver(),
        Settings.Secure.ANDROID_ID);
  }

  /**
   * True when a network is connected.
   */
  public static boolean isNetworkAvailable() {
    ConnectivityManager cm =
        (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    // No active network gives null, which counts as unavailable. Otherwise the active network must
    // also report connected, not just be known.
    return info != null && info.isConnected();
  }

  public static UserApi userApi() {
    // Creates a new service proxy on each call from the shared Retrofit instance.
    return RetrofitHolder.retrofit.create(UserApi.class);
  }

  public static VideoApi videoApi() {
    return RetrofitHolder.retrofit.create(VideoApi.class);
  }
}
