/*
 * Feeds a list of Eventclass items into a RecyclerView: onCreateViewHolder inflates the
 * eventrecycler row layout and wraps it in a MyViewHolder that looks up its two TextViews once,
 * and onBindViewHolder writes the item's name and paid strings into them.
 */
package com.cybevia.innotechway.tectonicregistration;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class EventAdaptor extends RecyclerView.Adapter<EventAdaptor.MyViewHolder> {

    private List<Eventclass> eventList;


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView eventname,paid;

        public MyViewHolder(View view) {
            super(view);
            eventname = view.findViewById(R.id.eventname);
            paid = view.findViewById(R.id.paid);

        }


    }

    /**
     * The list is kept by reference, and it must not be null because getItemCount calls size on
     * it.
     */
    public EventAdaptor(List<Eventclass> eventList) {
        this.eventList = eventList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eventrecycler, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount() minus one.
        Eventclass event = eventList.get(position);
        holder.eventname.setText(event.getName());
        holder.paid.setText(event.getPaid());

    }



    @Override
    public int getItemCount() {
        return eventList.size();
    }
}
