/*
 * Stand-in for Skeleton (com.ethanhua:skeleton, which the registry does not serve). Bound to a
 * RecyclerView, show() puts placeholder rows in place of the list: the item layout given to
 * load(), inflated and left unbound, dimmed. hide() gives the list back its real adapter. Only the
 * members the app calls.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class Skeleton {

    private static final int PLACEHOLDER_ROWS = 10;

    private Skeleton() {
    }

    public static Builder bind(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static final class Builder {

        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layoutRes;

        private Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The list's real adapter, given back by hide(). */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        /** The layout of a placeholder row. */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public SkeletonScreen show() {
            SkeletonScreen screen = new Screen(recyclerView, adapter, layoutRes);
            screen.show();
            return screen;
        }
    }

    private static final class Screen implements SkeletonScreen {

        private final RecyclerView recyclerView;
        private final RecyclerView.Adapter<?> adapter;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> placeholders;

        Screen(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, final int layoutRes) {
            this.recyclerView = recyclerView;
            this.adapter = adapter;
            this.placeholders = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
                    row.setAlpha(0.3f);
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return PLACEHOLDER_ROWS;
                }
            };
        }

        @Override
        public void show() {
            recyclerView.setAdapter(placeholders);
        }

        @Override
        public void hide() {
            if (recyclerView.getAdapter() == placeholders) {
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
