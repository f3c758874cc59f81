/*
 * Shows a privacy-consent dialog whose text carries tappable links to the service terms, the
 * privacy policy and the children's policy, and reports the user's agree or disagree choice
 * through a registered callback. onCreateView picks a layout from a user-info flag. It then binds
 * the views and loads the link labels in initView, builds the linked text in initPrivate and wires
 * the two buttons in initData. initView sets the shared anti-addiction showing flag and dismiss
 * clears it. Link taps go through startIntentBase, which opens either an external browser with a
 * built URL or an in-app web activity.
 */
package com.galbevel.quadania;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sdk.antiaddiction.GAAntiAddictionApi;
import com.quadania.mobileappsdk.sdk.permission.GaPrivacyH5Activity;
import com.quadania.mobileappsdk.sdk.view.GABaseDialogFragment;
import com.quadania.mobileappsdk.utils.ToastUtils;
import com.quadania.mobileappsdk.webview.ZTBaseWebActivity;

/**
 * Consent dialog fragment. Before it is shown, the caller should register a result callback
 * through registerPrivacyResultCallback, or the button taps will only close it.
 */
public class PrivacyDialog extends GABaseDialogFragment {

    protected Button agreePrivacy,disAgreePrivacy;
    /**
     * Null when the chosen layout has no check box. In that case the agree button does not require
     * it to be ticked.
     */
    private CheckBox privacyCheckBox;
    /**
     * Set only by registerPrivacyResultCallback. When it is null, both buttons still dismiss the
     * dialog but report nothing.
     */
    private GAPrivacyResultCallBack gaPrivacyResultCallBack;
    private String serviceRule;
    /**
     * Static, so every instance of the dialog shares one agree-button debounce window.
     */
    private static long lastClickTime;
    public static final String TAG = "GAPrivacyDialog";
    /**
     * The link labels are read in initView. The init methods find each label's position in the
     * body text with indexOf, so a label must appear verbatim in the string resource.
     */
    private String privacyRule;
    private String childrenRule;
    /**
     * The line beside the check box. It stays null when the layout lacks it, and the bottom-text
     * builders then return early.
     */
    private TextView gasdk_base_id_privacy_check_text;
    private TextView gasdk_base_id_tv_privacy_content;
    /**
     * Shared-preferences key that the agree button writes as true.
     */
    public static final String GIANT_USER_AGREE_PRIVACY = "giant_user_agree_privacy";

    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent window background lets the layout's own shape and corners show
        // instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view;
        // A user-info value of exactly "1" under KEY_PRIVACY selects the first layout. Any other
        // value, including null, selects the alternate layout.
        if(TextUtils.equals(IZTLibBase.getUserInfo().get(KEY_PRIVACY),"1")){
            view = inflater.inflate(ResourceUtil.getLayoutId(mActivity, "gasdk_base_layout_privacy"), container, false);
        }else{
            view = inflater.inflate(ResourceUtil.getLayoutId(mActivity, "gasdk_base_layout_privacy_p"), container, false);
        }
        // initView must run first, because initPrivate needs the text views and the three rule
        // labels that it assigns.
        initView(view);
        initPrivate();
        initData();
        initBottomSmallBg(view);
        return view;
    }


    /**
     * Chooses between two sets of linked text. Only a privacy switch equal to "1" adds the
     * service-terms link. Otherwise only the privacy and children's links are built.
     */
    public void initPrivate() {
        String privacySwitch = IZTLibBase.getUserInfo().get(ZTConsts.Config.CONFIG_USER_PRIVACY_SWITCH);
        if(!TextUtils.isEmpty(privacySwitch) && "1".equals(privacySwitch)){
            initPrivateTop3();
            initPrivateBottom3();
        }else{
            initPrivateTop2();
            initPrivateBottom2();
        }
    }

    public static final String KEY_PRIVACY = "config.showfirstprivacy";

    /**
     * Builds the main body text with three links. Each link's range starts at the label's indexOf
     * position and runs for the label's length, and the span opens startIntentBase with type 1, 2
     * or 3.
     */
    public void initPrivateTop3() {
        String content = mActivity.getString(ResourceUtil.getStringId(mActivity, "gasdk_base_string_privacy_content_children"));
        int indexService = content.indexOf(serviceRule);
        int indexPrivacy = content.indexOf(privacyRule);
        int indexChildren = content.indexOf(childrenRule);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(content);

        ClickableSpan clickService =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startIntentBase(mActivity,"",1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow when text is inserted at its end but not at
        // its start. The text is not edited after this, so it only fixes the range.
        spanStr.setSpan(clickService, indexService, indexService+serviceRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        ClickableSpan clickPrivacy =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startIntentBase(mActivity,"",2);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spanStr.setSpan(clickPrivacy, indexPrivacy, indexPrivacy+privacyRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        ClickableSpan clickChildren =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startIntentBase(mActivity, "", 3);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spanStr.setSpan(clickChildren, indexChildren, indexChildren+childrenRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击
        // Without LinkMovementMethod the TextView does not dispatch taps to ClickableSpan.onClick,
        // and the links would be inert.
        gasdk_base_id_tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection colour that LinkMovementMethod paints over a
        // tapped link.
        gasdk_base_id_tv_privacy_content.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        gasdk_base_id_tv_privacy_content.setText(spanStr);
    }

    /**
     * Builds the check-box caption with the same three links. It also adds a span over characters
     * 0 to 6 that toggles the check box, so tapping that lead-in acts like tapping the box.
     */
    public void initPrivateBottom3() {
        if(null ==  gasdk_base_id_privacy_check_text){
            return;
        }
        final String content_child = mActivity.getString(ResourceUtil.getStringId(mActivity, "gasdk_base_string_private_bottom_read_children"));
        int indexService = content_child.indexOf(serviceRule);
        int indexPrivacy = content_child.indexOf(privacyRule);
        int indexChildren = content_child.indexOf(childrenRule);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(content_child);

        // The range 0 to 7 is fixed rather than searched for. Any failure in building or setting
        // that span is caught, so the caption still gets its policy links.
        try{
            ClickableSpan clickReferOf =new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (null != privacyCheckBox) {
                        // performClick toggles the CheckBox and runs its listeners, the same as a
                        // real tap.
                        privacyCheckBox.performClick();
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);                                     //设置没有下划线
                    ds.setColor(getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_permission_protocol_text")));
                }
            };

            spanStr.setSpan(clickReferOf, 0, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击
        }catch (Throwable e){
            e.printStackTrace();
        }


        ClickableSpan clickService =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startIntentBase(mActivity,"",1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spanStr.setSpan(clickService, indexService, indexService+serviceRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        ClickableSpan clickPrivacy =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startIntentBase(mActivity,"",2);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spanStr.setSpan(clickPrivacy, indexPrivacy, indexPrivacy+privacyRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        ClickableSpan clickChildren =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startIntentBase(mActivity, "", 3);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spanStr.setSpan(clickChildren, indexChildren, indexChildren+childrenRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        gasdk_base_id_privacy_check_text.setMovementMethod(LinkMovementMethod.getInstance());
        gasdk_base_id_privacy_check_text.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        gasdk_base_id_privacy_check_text.setText(spanStr);
    }

    /**
     * The two-link version of the body text, used when the privacy switch is not "1". It links
     * only the privacy policy (type 2) and the children's policy (type 3).
     */
    public void initPrivateTop2() {
        String content = mActivity.getString(ResourceUtil.getStringId(mActivity, "gasdk_base_string_privacy_content"));
        int indexPrivacy = content.indexOf(privacyRule);
        int indexChildren = content.indexOf(childrenRule);
        SpannableStringBuilder spStr = new SpannableStringBuilder(content);

        ClickableSpan clickPrivacy =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startIntentBase(mActivity, "", 2);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spStr.setSpan(clickPrivacy, indexPrivacy, indexPrivacy + privacyRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        ClickableSpan clickChildren = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startIntentBase(mActivity, "", 3);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spStr.setSpan(clickChildren, indexChildren, indexChildren + childrenRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        gasdk_base_id_tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        gasdk_base_id_tv_privacy_content.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        gasdk_base_id_tv_privacy_content.setText(spStr);
    }

    /**
     * The two-link version of the check-box caption. Like the three-link version it has the
     * lead-in span. It also adds a whole-view click listener so that tapping plain caption text
     * toggles the box.
     */
    public void initPrivateBottom2() {
        if(null ==  gasdk_base_id_privacy_check_text){
            return;
        }
        final String content_child = mActivity.getString(ResourceUtil.getStringId(mActivity, "gasdk_base_string_private_bottom_channel_read"));
        int indexPrivacy = content_child.indexOf(privacyRule);
        int indexChildren = content_child.indexOf(childrenRule);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(content_child);

        try{
            ClickableSpan clickReferOf =new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (null != privacyCheckBox) {
                        privacyCheckBox.performClick();
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);                                     //设置没有下划线
                    ds.setColor(getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_permission_protocol_text")));
                }
            };

            spanStr.setSpan(clickReferOf, 0, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击
        }catch (Throwable e){
            e.printStackTrace();
        }

        ClickableSpan clickPrivacy =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startIntentBase(mActivity,"",2);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spanStr.setSpan(clickPrivacy, indexPrivacy, indexPrivacy+privacyRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        ClickableSpan clickChildren =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startIntentBase(mActivity, "", 3);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);                                     //设置没有下划线
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "gasdk_base_color_privacy_policy")));
            }
        };

        spanStr.setSpan(clickChildren, indexChildren, indexChildren+childrenRule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置点击

        gasdk_base_id_privacy_check_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkMovementMethod leaves the selection on a link span that was tapped. When
                // both selection ends are -1, the tap landed outside every link, so toggling the
                // box here does not also fire when a policy link was opened.
                if (null != privacyCheckBox &&gasdk_base_id_privacy_check_text.getSelectionStart()==-1&&gasdk_base_id_privacy_check_text.getSelectionEnd()==-1) {
                    privacyCheckBox.performClick();
                }
            }
        });
        gasdk_base_id_privacy_check_text.setMovementMethod(LinkMovementMethod.getInstance());
        gasdk_base_id_privacy_check_text.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        gasdk_base_id_privacy_check_text.setText(spanStr);
    }

    /**
     * Wires the two buttons. Both close the dialog before calling the callback, so the callback
     * runs after dismiss has already cleared the anti-addiction showing flag.
     */
    protected void initData() {
        disAgreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (gaPrivacyResultCallBack != null) {
                    gaPrivacyResultCallBack.disagree();
                }
            }
        });

        agreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 800 ms of the last accepted tap are dropped, which keeps a double
                // tap from reporting agree twice.
                if (isFastDoubleClick()) {
                    return;
                }
                try{
                    // When the layout has a check box that is not ticked, a toast asks the user to
                    // read the terms and the dialog stays open. A missing check box skips this
                    // requirement.
                    if (privacyCheckBox != null && !privacyCheckBox.isChecked()) {
                        ToastUtils.showToast(mActivity,ResourceUtil.getStringId(mActivity, "gasdk_base_string_need_private_read"),Toast.LENGTH_SHORT);
                        return;
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
                // Reached only after the check-box test passes, or after an exception in that test
                // was caught and logged.
                ZTSharedPrefs.putPair(mActivity,GIANT_USER_AGREE_PRIVACY,true);
                dismiss();
                if (gaPrivacyResultCallBack != null) {
                    gaPrivacyResultCallBack.agree();
                }
            }
        });
    }

    /**
     * Binds views and loads the three link labels. It marks the anti-addiction API as showing, and
     * dismiss later resets that mark.
     */
    protected void initView(View view){
        GAAntiAddictionApi.isShowing = true;
        disAgreePrivacy = view.findViewById(ResourceUtil.getId(mActivity, "gasdk_base_privacy_dis_agree"));
        agreePrivacy = view.findViewById(ResourceUtil.getId(mActivity, "gasdk_base_privacy_agree"));
        gasdk_base_id_tv_privacy_content =view.findViewById(ResourceUtil.getId(mActivity, "gasdk_base_id_tv_privacy_content"));
        serviceRule = mActivity.getString(ResourceUtil.getStringId(mActivity, "gasdk_base_string_privacy_user_policy"));
        privacyRule = mActivity.getString(ResourceUtil.getStringId(mActivity, "gasdk_base_string_privacy_policy"));
        childrenRule = mActivity.getString(ResourceUtil.getStringId(mActivity, "gasdk_base_string_kids_policy"));

        // The check text, check box and board exist only in some layouts. findViewById returns
        // null for views that are absent, and later code checks for null before using them.
        try{
            gasdk_base_id_privacy_check_text = view.findViewById(ResourceUtil.getId(mActivity, "gasdk_base_id_privacy_check_text"));
            privacyCheckBox = view.findViewById(ResourceUtil.getId(mActivity, "gasdk_base_id_privacy_check_box"));
            View viewBoard = view.findViewById(ResourceUtil.getId(mActivity, "gasdk_base_id_privacy_view_board"));
            if(null != viewBoard){
                // Tapping the surrounding board toggles the check box, which gives the user a
                // larger touch target than the box alone.
                viewBoard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != privacyCheckBox) {
                            privacyCheckBox.performClick();
                        }
                    }
                });
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a policy page. A user-info value "privacy_browser_open" equal to "1" chooses an
     * external browser. Any other value, a null, or a failed lookup (which leaves the default "0")
     * chooses the in-app web activity.
     */
    public static void startIntentBase(Context context, String url, int type) {
        String browserFlag="0";
        try{
            browserFlag = IZTLibBase.getUserInfo().get("privacy_browser_open");
        }catch (Throwable e){
            e.printStackTrace();
        }
        if(TextUtils.equals("1",browserFlag)){
            try{

                // Types 1, 2 and 3 take their URL from string resources, replacing whatever the
                // caller passed. Any other type keeps the given URL, and a built-in default is
                // used only when that URL is empty.
                if (type == 1) {
                    url = context.getString(ResourceUtil.getStringId(context, "gasdk_base_string_service_rule_url"));
                } else if (type == 2) {
                    url = context.getString(ResourceUtil.getStringId(context, "gasdk_base_string_privacy_rule_url"));
                } else if (type==3) {
                    url = context.getString(ResourceUtil.getStringId(context, "gasdk_base_string_privacy_child_url"));
                } else if(TextUtils.isEmpty(url)){
                    url = "https://www.policy-portal.example/plall.html";
                }
                // Every type except 4 gets the channel and game id query appended. For example,
                // "…/rule.html" becomes "…/rule.html?channel_id=P&game_id=G", with P the platform
                // and G the game id.
                if (4 != type) {
                    url += "?channel_id=" + IZTLibBase.getInstance().getPlatform() + "&game_id=" + IZTLibBase.getUserInfo().get("game_id");
                }

                try {
                    String subfix = ZTSharedPrefs.getString(context, "gasdk_base_Language");
                    // A stored language that is non-empty and not the Chinese constant is inserted
                    // before the last dot. With suffix "en", "…/rule.html?channel_id=5&game_id=9"
                    // becomes "…/rule.en.html?channel_id=5&game_id=9".
                    if (!TextUtils.isEmpty(subfix) && !ZTConsts.SharePreferenceParams.GASDK_LANGUAGE_ZH.equals(subfix)) {
                        //不是中文，要改为英文等版本
                        int dotIndex = url.lastIndexOf(".");
                        url = url.substring(0, dotIndex) + "." + subfix + url.substring(dotIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity when it is already on top,
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }else{
            // The in-app path passes the type and the URL unchanged. No resource lookup, query or
            // language suffix is applied here, so callers that pass "" send an empty URL.
            Intent intent=new Intent(context, GaPrivacyH5Activity.class);
            intent.putExtra(ZTBaseWebActivity.WEB_FUNCTIONTYPE,type);
            intent.putExtra(ZTBaseWebActivity.WEB_URL,url);
            context.startActivity(intent);
        }
    }

    /**
     * Debounce against a static timestamp. Clicks at 1000 and 1500 ms give a gap of 500, so the
     * second is rejected and the stamp stays at 1000. A click at 1900 gives a gap of 900, so it is
     * accepted and the stamp becomes 1900. A gap of zero or less is also accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 800 ) {
            GiantSDKLog.getInstance().d("主人，慢点儿敲......");
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void dismiss() {
        // Clears the showing flag that initView set, so the anti-addiction code sees the dialog as
        // closed. This runs for both buttons and for any other caller of dismiss.
        super.dismiss();
        GAAntiAddictionApi.isShowing = false;
    }

    public interface GAPrivacyResultCallBack {
        void agree();
        void disagree();
    }

    /**
     * Stores a single callback and replaces any earlier one.
     */
    public void registerPrivacyResultCallback(GAPrivacyResultCallBack gaPrivacyResultCallBack){
        this.gaPrivacyResultCallBack = gaPrivacyResultCallBack;
    }

    /**
     * Exposed to page scripts when this object is added to a WebView as a JavaScript interface. It
     * opens the given URL in an external viewer and ignores null or empty input.
     */
    @JavascriptInterface
    public void browser_open_url(String url){
        if (!TextUtils.isEmpty(url)){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
