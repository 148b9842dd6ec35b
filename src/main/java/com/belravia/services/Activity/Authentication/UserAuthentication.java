/*
 * Lets the user pick which kind of account to sign in with, then opens UserAutheLogin with that
 * choice as the "status" extra. The Customer button sends "1", Deller sends "2" and Service sends
 * "3". All four views share this activity as their click listener.
 */
package com.belravia.services.Activity.Authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belravia.services.Adapter.Function;
import com.belravia.services.R;

public class UserAuthentication extends AppCompatActivity implements View.OnClickListener {

    Button Customer , Deller ,Service ;
    ImageView ic_close;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_auth);
        Function function =new Function();
        function.TitalBra(this);


        Customer=findViewById(R.id.Customer);
        Deller=findViewById(R.id.Deller);
        Service=findViewById(R.id.Service);
        ic_close=findViewById(R.id.ic_close);


        Customer.setOnClickListener(this);
        Deller.setOnClickListener(this);
        Service.setOnClickListener(this);
        ic_close.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        // A switch on view ids needs the ids to be compile-time constants, as they are in an
        // application module. This screen is not finished when a login screen opens, so it stays
        // beneath it on the back stack.
        switch (view.getId()){

            case R.id.Customer:

                startActivity(new Intent(this, UserAutheLogin.class).putExtra("status","1"));

                break;

            case R.id.Deller:

                startActivity(new Intent(this, UserAutheLogin.class).putExtra("status","2"));

                break;

            case R.id.Service:

                startActivity(new Intent(this,UserAutheLogin.class).putExtra("status","3"));

                break;

            case R.id.ic_close:

                finish();

                break;
        }

    }
}
