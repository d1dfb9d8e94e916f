/*
 * Draws the stored table as a line with points and interpolates a y value for the x the user
 * types. Each text change runs tinh, which writes the interpolated y to txtv. The watcher then
 * reads both numbers back and redraws the chart, adding the interpolated point in its own color.
 * anhxa must run before the listeners are attached, because they use the views it looks up. The
 * button opens the table editor and finishes this activity.
 */
package com.project.trancuong.noisuy_bang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.PointsGraphSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MainActivity extends AppCompatActivity  {
    AdView avBanner;
    public TextView txtv;
    public MyDatabase_Helper db = new MyDatabase_Helper(this);
    public Button btn;
    public EditText edt_giatri;
    public GraphView graphView;
    PointsGraphSeries<DataPoint> series_point, series_point_noisuy;
    LineGraphSeries<DataPoint> series;
    public Integer position_listview, id_capnoisuy;
    public int update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        avBanner = findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        avBanner.loadAd(adRequest);
        anhxa();
        id_capnoisuy = -1;
        position_listview = 0;
        edt_giatri.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    // tinh writes txtv only when at least one row is stored; otherwise txtv keeps
                    // whatever it already held.
                    tinh(String.valueOf(s));
                    series_point_noisuy = new PointsGraphSeries<>();
                    // Empty or non-numeric input makes parseDouble throw; the catch then shows the
                    // exception text instead of drawing.
                    Double x = Double.parseDouble(s.toString()), y = Double.parseDouble(txtv.getText().toString());
                   draw_diemnoisuy(x,y);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "" + e, Toast.LENGTH_LONG).show();
                }
            }
            public void afterTextChanged(Editable editable) {
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent chuyen = new Intent(MainActivity.this, Bangnoisuy.class);
                startActivity(chuyen);
                MainActivity.this.finish();
            }
        });
        drawchart_me();
    }

    /**
     * Uses the same guard as the editor: at least one stored row. Locale.US keeps a dot as the
     * decimal separator, so the text watcher can parse txtv back with Double.parseDouble; 2.5
     * gives "2.500000".
     */
    public void tinh(String x) {
        if (db.getNumber_capnoisuy() >= 2) {
            if (x.equals(""))
                Toast.makeText(MainActivity.this, getResources().getString(R.string.TB_phaicogiatri), Toast.LENGTH_LONG).show();
            else {
                Double x_tinh = Double.parseDouble(x);
                Double y_result = Noisuy_motchieu.Noisuy(db.getAll_noisuy_1chieu(), x_tinh);
                String y =  String.format(Locale.US, "%.6f", y_result);
                txtv.setText(y);
            }
        }
    }
    /**
     * Builds fresh series on each call and adds them to graphView without removing older ones, so
     * a caller that redraws must clear the graph first, as draw_diemnoisuy does. Nothing is added
     * when the table is empty.
     */
    public void drawchart_me() {
        series = new LineGraphSeries<>();
        series_point = new PointsGraphSeries<>();
        if (db.getNumber_capnoisuy() > 1) {
            // appendData needs X in ascending order, and the table may fall or step back.
            ArrayList<capnoisuy1chieu> all_cap = db.getAll_noisuy_1chieu();
            Collections.sort(all_cap, new Comparator<capnoisuy1chieu>() {
                @Override
                public int compare(capnoisuy1chieu a, capnoisuy1chieu b) {
                    return a.getX().compareTo(b.getX());
                }
            });
            // The size limit passed to appendData is the row count, so no point is dropped.
            for (int i = 0; i < all_cap.size(); i++) {
                double x = all_cap.get(i).getX();
                double y = all_cap.get(i).getY();
                series.appendData(new DataPoint(x, y), true, all_cap.size());
                series_point.appendData(new DataPoint(x, y), true, all_cap.size());
            }
            series.setColor(getResources().getColor(R.color.colorpoint));
            series_point.setColor(getResources().getColor(R.color.colorpoint));
            graphView.addSeries(series);
            graphView.addSeries(series_point);
        }
    }

    /**
     * Clears the graph, redraws the table, then adds the interpolated point; a size limit of 1
     * keeps only that point. series_point_noisuy must already exist, and the text watcher creates
     * it before calling this.
     */
    public void draw_diemnoisuy(Double x,Double y){
        graphView.removeAllSeries();
        drawchart_me();
        series_point_noisuy.appendData(new DataPoint(x, y), true, 1);
        series_point_noisuy.setColor(getResources().getColor(R.color.colorpoint_noisuy));
        graphView.addSeries(series_point_noisuy);
    }
    /**
     * Looks up the views that the listeners and tinh use; onCreate calls this before attaching the
     * listeners.
     */
    public void anhxa() {
        txtv = findViewById(R.id.result);
        btn = findViewById(R.id.button_chuyen);
        edt_giatri = findViewById(R.id.editText_giatrinoisuy);
        graphView = findViewById(R.id.grath);
    }
}
