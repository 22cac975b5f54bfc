/*
 * Turns each chapter number into a list row labelled with that number. On a tap it stores the
 * number in Home.curr and starts QuizActivity, which reads it back to pick its range of questions.
 * Rows are reused whenever the ListView passes in a convertView.
 */
package org.welnetro.sanskritdhatubodh;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListAdapter extends ArrayAdapter<Integer> {
    /**
     * The context used to start QuizActivity from a row tap.
     */
    private Context mContext;



    // invoke the suitable constructor of the ArrayAdapter class
    ListAdapter(Context context, int resource, Integer[] arr) {
        super(context, resource, arr);
        mContext= context;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        if(convertView==null){
            // Inflated with no parent, so the row root's layout params are not resolved against
            // the ListView.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_row, null);
        }
        Integer i = getItem(position);
        if(i!=null){
            TextView myText= convertView.findViewById(R.id.txtRow);
            myText.setTag(i);

            myText.setText("अध्याय - "+i);
            // The click handler reads the tag on the row itself, so it must hold an Integer for
            // the int cast below to succeed.
            convertView.setTag(i);
        }
        // The handler reads the tag at click time instead of capturing i, so a reused row always
        // reports the number it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int tag = (int) v.getTag();
                        System.out.println(tag);
                        Home.curr = tag;
                        Intent intent = new Intent(mContext,QuizActivity.class);
                        mContext.startActivity(intent);
                    }
                });

        return  convertView;
    }
}
