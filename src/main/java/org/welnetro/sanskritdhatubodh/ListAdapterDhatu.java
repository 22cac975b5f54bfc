/*
 * Uses the same row pattern as ListAdapter, but for DhatuObj items. Each row shows item.dhatu and
 * is tagged with item.id; a tap writes that id into DhatuActivity.curr and opens
 * DhatuShowActivity. Rows are reused when convertView is supplied.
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

import java.util.ArrayList;

public class ListAdapterDhatu extends ArrayAdapter<DhatuObj>{
    private Context mContext;

    // invoke the suitable constructor of the ArrayAdapter class
    ListAdapterDhatu(Context context, int resource, ArrayList<DhatuObj> arr) {
        super(context, resource, arr);
        mContext= context;
    }

    @Override
    public View getView(int position,  View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        if(convertView==null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_row, null);
        }
        DhatuObj item = getItem(position);
        if(item!=null){
            TextView myText= convertView.findViewById(R.id.txtRow);
            myText.setTag(item.id);

            myText.setText(item.dhatu);
            // The id is autoboxed into the row's tag, and the click handler casts it back to int.
            convertView.setTag(item.id);
        }
        // Reading the tag inside onClick means a reused row reports the id of the item it
        // currently displays, not the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int tag = (int) v.getTag();
                System.out.println(tag);
                // Static hand-off to the next screen; each later tap overwrites it.
                DhatuActivity.curr = tag;
                Intent intent = new Intent(mContext,DhatuShowActivity.class);
                mContext.startActivity(intent);
            }
        });

        return  convertView;

    }

}
