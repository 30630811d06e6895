/*
 * Button listener for the update dialog: it ignores which button fired and opens the store app's
 * page for this app. If starting the store activity throws, it falls back to WebActivity with the
 * web address.
 */
package com.elrovio.unicamera.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.WebActivity;

class UpdateDialogListener implements DialogInterface.OnClickListener {

    final DrawerFragment drawerFragment;

    UpdateDialogListener(DrawerFragment pDrawerFragment) {
        drawerFragment = pDrawerFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Same fallback as DrawerFragment.openStorePage, launched through the fragment's
        // startActivity.
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse(drawerFragment.getString(R.string.bpa_google_play_market_address)));
            drawerFragment.startActivity(intent);
        }catch (Exception e){
            Intent intent = new Intent(drawerFragment.context, WebActivity.class);
            intent.putExtra(WebActivity.URL_KEY, drawerFragment.getString(R.string.bpa_google_play_web_address));
            drawerFragment.startActivity(intent);
        }
    }
}
