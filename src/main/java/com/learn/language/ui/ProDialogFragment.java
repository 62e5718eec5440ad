/*
 * Dialog that offers an upgrade. Tapping the close icon dismisses it. Tapping the upgrade text
 * first notifies the registered OnUpgradeListener, if one is set, and then dismisses it. The info
 * block and the image are sized and spaced from the screen width, with tighter spacing when the
 * system font scale is large.
 */
package com.learn.language.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.language.learngerman.R;
import com.learn.language.util.AppUtils;

public class ProDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The title is kept in the arguments under "title".
     */
    public static ProDialogFragment newInstance(String title) {
        ProDialogFragment p = new ProDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        p.setArguments(args);

        return p;
    }

    public interface OnUpgradeListener {
        public void onUpgrade();
    }

    private OnUpgradeListener listener;

    public void setOnUpgradeListener(OnUpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is drawn with the CustomDialog style.
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pro_screen, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);

        TextView tvUpgrade = (TextView) view.findViewById(R.id.tvUpgrade);
        tvUpgrade.setOnClickListener(this);

        LinearLayout llInfo = (LinearLayout) view.findViewById(R.id.llInfo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int screenWidth = AppUtils.getScreenWidth(getActivity());

        float fontScale = getResources().getConfiguration().fontScale;
        // The vertical margin is a tenth of the screen width, or a twenty-fourth when fontScale is
        // at least 1.15; at width 1080 that is 108 or 45.
        int margins = (int) (screenWidth / 10.0);
        System.out.println("scale " + fontScale);
        if (fontScale >= 1.15) {
            margins = (int) (screenWidth / 24.0);
        }
        params.setMargins(0, margins, 0, margins);
        llInfo.setLayoutParams(params);

        ImageView imgPro = (ImageView) view.findViewById(R.id.imgPro);
        // At width 1080 the image is 90 square, and its top margin is the shared margin minus 45,
        // giving 63 normally or 0 at a large font scale.
        int imageLength = (int) (screenWidth / 12.0);
        RelativeLayout.LayoutParams paramImage = new RelativeLayout.LayoutParams(imageLength, imageLength);
        paramImage.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramImage.setMargins(0, margins - (int) (screenWidth / 24.0), 0, 0);
        imgPro.setLayoutParams(paramImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here, so upgrading falls through to dismiss and also closes the
            // dialog; with no listener set, it only closes.
            case R.id.tvUpgrade:
                if (listener != null) {
                    listener.onUpgrade();
                }
            case R.id.imgClose:
                dismiss();
                break;
            default:
                break;
        }
    }
}
