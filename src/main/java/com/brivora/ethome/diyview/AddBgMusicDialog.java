/*
 * Shows a centred, fixed-size dialog fragment with a top tip, a clickable bottom text and a fixed
 * image, all configured through fragment arguments. newInstance packs a count, the two texts and
 * an animation flag into the bundle, and onCreate unpacks them. onCreateView puts the texts on the
 * inflated layout and wires the bottom text to the listener given through setTipClickListener. The
 * back key dismisses the dialog even though it is non-cancelable, and on dismissal the host
 * activity is told if it implements DialogInterface.OnDismissListener.
 */
package com.brivora.ethome.diyview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivora.ethome.R;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link AddBgMusicDialog#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddBgMusicDialog extends DialogFragment {

    /**
     * Argument keys; they only need to be distinct from each other.
     */
    static String ARG_DATAS = "ARG_DATAS";
    static String TOP = "顶部文字";
    static String BOTTOM = "底部文字";
    static String ISSHOWANIMATION = "是否显示动画";



    private ImageView wifi_animation_bg;
    private AnimationDrawable animationDrawable;

    private TextView top_tips;
    private TextView next_or_cancel;
    private int second;
    private String top;
    private String bottom;

    private TextView count_down;
    private boolean isshowanimation;
    private CountDownTimer countDownTimer;
    private TextView countDown;



    /**
     * The count goes under ARG_DATAS, and every value is stored as Serializable to match the
     * getSerializable casts in onCreate.
     */
    public static AddBgMusicDialog newInstance(int count_down , String top_tips ,String next_or_cancel, boolean isShowAnimation) {
        AddBgMusicDialog fragment = new AddBgMusicDialog();
        Bundle args = new Bundle();
        args.putSerializable(TOP, top_tips);
        args.putSerializable(BOTTOM, next_or_cancel);
        args.putSerializable(ARG_DATAS, count_down);
        args.putSerializable(ARG_DATAS, count_down);
        args.putSerializable(ISSHOWANIMATION, isShowAnimation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The unboxing casts need every key present, as newInstance puts them; a bundle
            // without the count or the flag throws here.
            second = (Integer) getArguments().getSerializable(ARG_DATAS);
            top = (String) getArguments().getSerializable(TOP);
            bottom = (String) getArguments().getSerializable(BOTTOM);
            isshowanimation = (Boolean) getArguments().getSerializable(ISSHOWANIMATION);
        }
    }
    private AddBgMusicDialog.TipOnlickListener listener;

    /**
     * Must be called before the view is created, because onCreateView attaches this listener to
     * the bottom text.
     */
    public void setTipClickListener(AddBgMusicDialog.TipOnlickListener onTipOnlickListener) {
        listener = onTipOnlickListener;
    }
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before inflation, since window features must be set
        // before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        View view = inflater.inflate(R.layout.wifi_animation_dialog, container);
        wifi_animation_bg = (ImageView) view.findViewById(R.id.wifi_animation_bg);
        count_down = (TextView) view.findViewById(R.id.connect_tips);
        top_tips = (TextView) view.findViewById(R.id.top_tips);
        next_or_cancel = (TextView) view.findViewById(R.id.next_or_cancel);
        top_tips.getPaint().setFakeBoldText(false);
        top_tips.setText(top);
        next_or_cancel.setText(bottom);
        next_or_cancel.setOnClickListener(listener);
        wifi_animation_bg.setImageResource(R.mipmap.wifi_icon5);
        // This blocks cancelling by back or by an outside touch; the key listener below then
        // handles back itself by dismissing.
        setCancelable(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and dismisses on its first key event; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (animationDrawable != null)
                animationDrawable.stop();
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size comes from the dimen_310 and dimen_397 resources and is applied again on each
        // resume.
        Window window = getDialog().getWindow();
        window.setLayout(getResources().getDimensionPixelOffset(R.dimen.dimen_310), getResources().getDimensionPixelOffset(R.dimen.dimen_397));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A named click type, so callers of setTipClickListener pass a listener meant for the bottom
     * text.
     */
    public interface TipOnlickListener extends View.OnClickListener {
        @Override
        public void onClick(View v);
    }
}
