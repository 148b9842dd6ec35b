/*
 * Shows one contact message, its answer, its status and two dates, all read from the launching
 * intent's extras, with a back button that closes the screen.
 */
package com.belravia.services.Activity.Product.OtherActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belravia.services.Adapter.Function;
import com.belravia.services.R;

/**
 * One contact message with its answer, from the extras the contact list passes.
 */
public class Contextview extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contextview);
        // The extra keys are read exactly as spelled, "requrest" and "upadeton" included. The four
        // prefixed lines use string concatenation, so a missing extra shows as, for example,
        // "Answer : null".
        new Function().TitalBra(this);
        ((TextView) findViewById(R.id.msg)).setText(getIntent().getStringExtra("msg"));
        ((TextView) findViewById(R.id.amsg)).setText("Answer : " + getIntent().getStringExtra("amsg"));
        ((TextView) findViewById(R.id.status)).setText("Status : " + getIntent().getStringExtra("requrest"));
        ((TextView) findViewById(R.id.addon)).setText("Date : " + getIntent().getStringExtra("addon"));
        ((TextView) findViewById(R.id.updateon)).setText("Answered on : " + getIntent().getStringExtra("upadeton"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
