/*
 * Shows ten fixed college names as a two-column grid: onCreate builds Eventclass entries that hold
 * only a name, then hands the list to an EventAdaptor on the myrecycler RecyclerView.
 */
package com.cybevia.innotechway.tectonicregistration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IndexEvent extends AppCompatActivity {

    private List<Eventclass> colleges = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_event);
        RecyclerView mRecyclerView = findViewById(R.id.myrecycler);
        // Declares that the RecyclerView's own size does not depend on its contents, so item
        // changes need no new layout pass of the view itself.
        mRecyclerView.setHasFixedSize(true);
        // A span count of 2 means the ten entries fill five rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // Paid is a single space, so each row's paid TextView shows blank.
        colleges.add(new Eventclass("SCOE"," "," "," ","",0));
        colleges.add(new Eventclass("SKNCOE"," "," "," ","",0));

        colleges.add(new Eventclass("NBNSSOE"," "," "," ","",0));
        colleges.add(new Eventclass("SAE"," "," "," ","",0));

        colleges.add(new Eventclass("SITS"," "," "," ","",0));
        colleges.add(new Eventclass("RMDSSOE"," "," "," ","",0));

        colleges.add(new Eventclass("SIT_LONAVALA"," "," "," ","",0));
        colleges.add(new Eventclass("SKNSITS"," "," "," ","",0));

        colleges.add(new Eventclass("SVCP"," "," "," ","",0));
        colleges.add(new Eventclass("MCA"," "," "," ","",0));




        EventAdaptor mAdapter= new EventAdaptor(colleges);
        mRecyclerView.setAdapter(mAdapter);
    }

}
