/*
 * Opens a Play Store page for a url from a dialog button: it first logs the chosen platform to
 * Flurry, then starts an ACTION_VIEW intent for the url, limited to the Play Store package. The
 * owning ShareRecyclerView provides the context and the shareType.
 */
package com.elrovio.unicamera.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.CheckPhotoActivity;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * google商店点击回调
 */
class GooglePlayOpenListener implements DialogInterface.OnClickListener {
    final ShareRecyclerView recyclerView;
    final String platform;
    final String url;

    GooglePlayOpenListener(ShareRecyclerView recyclerView, String platform, String url) {
        this.recyclerView = recyclerView;
        this.platform = platform;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {//打开google商店
        try {
            Map<String, String> params = new HashMap<>(1);
            params.put(recyclerView.getContext().getString(R.string.flurry_params_download_platform), platform);
            // Picture-in-picture shares are logged to their own Flurry group, so both flows are
            // counted separately.
            if (recyclerView.shareType == CheckPhotoActivity.FROM_PIP)
                FlurryAgent.logEvent(recyclerView.getContext().getString(R.string.flurry_group_pip_share_platform), params);
            else
                FlurryAgent.logEvent(recyclerView.getContext().getString(R.string.flurry_group_share_platform), params);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Pinning the package means only the Play Store app can handle the intent; if it is
            // absent, startActivity throws ActivityNotFoundException and control goes to the catch
            // below.
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse(url));
            recyclerView.getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure while logging or launching ends here, and the not-installed message is
            // filled with "Google Play" through String.format.
            Toast.makeText(recyclerView.getContext(), String.format(recyclerView.getContext().getString(R.string.share_app_not_installed), "Google Play"), Toast.LENGTH_SHORT).show();
        }
    }
}
