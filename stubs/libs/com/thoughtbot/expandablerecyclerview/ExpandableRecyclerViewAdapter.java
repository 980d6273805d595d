/*
 * Stand-in for thoughtbot's expandablerecyclerview (see models.ExpandableGroup), on androidx. The
 * adapter shows each group as a row, followed by its children's rows while the group is open.
 * Groups start closed; a click on a group's row, or toggleGroup, opens or closes it. Positions
 * passed to the bind methods are flat: rows counted from the top, groups and children alike.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CHILD = 1;
    private static final int GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /**
     * Opens the group at this flat position if it is closed, else closes it (a child's position
     * acts on its group). Returns whether the group is open now.
     */
    public boolean toggleGroup(int flatPosition) {
        int group = locate(flatPosition)[0];
        int groupPosition = flatPositionOf(group);
        int count = groups.get(group).getItemCount();
        expanded[group] = !expanded[group];
        if (expanded[group]) {
            notifyItemRangeInserted(groupPosition + 1, count);
        } else {
            notifyItemRangeRemoved(groupPosition + 1, count);
        }
        notifyItemChanged(groupPosition);
        return expanded[group];
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int i = 0; i < groups.size(); i++) {
            if (expanded[i]) {
                count += groups.get(i).getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        final GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                toggleGroup(position);
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /** The group index and the child index (-1 for the group's own row) of a flat position. */
    private int[] locate(int flatPosition) {
        int rest = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (rest == 0) {
                return new int[]{i, -1};
            }
            rest--;
            if (expanded[i]) {
                int count = groups.get(i).getItemCount();
                if (rest < count) {
                    return new int[]{i, rest};
                }
                rest -= count;
            }
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPosition);
    }

    private int flatPositionOf(int group) {
        int position = 0;
        for (int i = 0; i < group; i++) {
            position += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return position;
    }
}
