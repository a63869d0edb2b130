/*
 * Custom RelativeLayout that shows a day count on a background that switches between on and off
 * images. The XML constructor inflates event_count_down into this view, keeps the day text and
 * root views, starts in the off state and registers this view as its own click listener, which
 * only logs.
 */
package com.velnotra.megumi.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotra.megumi.R;

public class EventCountDown extends RelativeLayout implements View.OnClickListener {

    TextView days;
    RelativeLayout root;

    public EventCountDown(Context context) {
        super(context);
    }

    public EventCountDown(Context context, AttributeSet set) {
        super(context, set);

        setOnClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.event_count_down, this);
        days = (TextView) view.findViewById(R.id.text_days);
        root = (RelativeLayout) view.findViewById(R.id.root_layout);

        // Starts in the off image until a caller enables it.
        setEurekaEnabled(false);

    }

    public void setEurekaEnabled(boolean enabled) {

        if(enabled){
            root.setBackgroundResource(R.drawable.event_count_down_on);
        }else {
            root.setBackgroundResource(R.drawable.event_count_down_off);
        }
    }

    public void setDays(String arg) {
        // Appends the day suffix, e.g. "3" becomes "3日".
        days.setText(arg+"日");

    }

    @Override
    public void onClick(View view) {
        // Clicks only write an error-level log entry; nothing else reacts to them.
        Log.e("EventCountDown", "クリックされました.");
    }
}
