/*
 * Shows a list of Report objects in a RecyclerView and passes row taps to one optional listener.
 * onCreateViewHolder inflates a row layout and wraps it in a ReportViewHolder, which binds its
 * labels through ButterKnife and attaches a click handler; onBindViewHolder then gives the holder
 * the report at that position. The click handler reads the adapter's current listener and the
 * holder's last bound report at tap time, so a listener set after rows exist still receives taps.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Report;
import com.daltelio.cinemark.ui.views.TextView;

import java.util.List;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ReportViewHolder> {

    /**
     * Kept by reference, so changes to the list show only after the caller notifies the adapter.
     */
    private List<Report> reports;
    private OnItemClickListener onItemClickListener;

    public ReportsAdapter(List<Report> reports) {
        this.reports = reports;
    }


    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_report, viewGroup, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder reportViewHolder, int position) {
        reportViewHolder.bind(reports.get(position),position);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lab_city_theater)
        TextView labCityTheater;
        @BindView(R.id.lab_category)
        TextView labCategory;
        @BindView(R.id.lab_date)
        TextView labDate;
        /**
         * Set on every bind, so a recycled row's tap passes the report it shows now, not the one
         * it showed first.
         */
        Report report;

        ReportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive before a listener is set are dropped.
                    if (onItemClickListener != null) {
                        onItemClickListener.onReportClick(report);
                    }
                }
            });
        }


        public void bind(Report report, int position) {

            this.report = report;

            labCityTheater.setText("Floresta - Bogotá");
            labCategory.setText("Servicio");
            labDate.setText("Jueves 3 de agosto 2:40 pm");
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onReportClick(Report report);
    }
}
