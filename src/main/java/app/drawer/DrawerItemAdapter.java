package app.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.konpeimash.vilitekon.R;

public class DrawerItemAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public String[] items;
    public OnItemClickListener listener;

    public DrawerItemAdapter(String[] items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.drawer_list_item, parent, false);
        TextView textView = (TextView) v.findViewById(android.R.id.text1);
        return new ItemHolder(textView);
    }

    public void bindHolder(ItemHolder holder, final int position) {
        holder.textView.setText(items[position]);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindHolder((ItemHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ItemHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }

    }
}
