/*
 * Draws one game session as a line chart of running score against elapsed time. newInstance keeps
 * the session in a field and its start time in the arguments. onCreateView uses the field, or
 * looks the session up in Realm by that start time when the field is empty. It then finds the
 * chart view, styles it in initChart and fills it in setChartData, which needs both the chart and
 * the session already set. generateValues turns the session's right and wrong series into the
 * plotted points.
 */
package com.velrira.sysor.intuition.fragmets;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.utils.App;

import java.util.ArrayList;

public class GraphsFragment extends BaseFragment {
    private GameSession gameSession;
    private LineChart chart;

    /**
     * onCreateView builds the data from the session. The arguments keep its start time, the key it
     * is stored under, for when the system recreates the fragment.
     */
    public static GraphsFragment newInstance(GameSession gameSession){
        GraphsFragment graphsFragment=new GraphsFragment();
        graphsFragment.setGameSession(gameSession);
        Bundle args = new Bundle();
        args.putLong("start_time", gameSession.getStartTime());
        graphsFragment.setArguments(args);
        return graphsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field is null when the fragment was built by the system rather than by newInstance;
        // the session is then found by matching startTime to the value saved in the arguments.
        if (gameSession == null)
            gameSession = App.getRealm().where(GameSession.class)
                    .equalTo("startTime", getArguments().getLong("start_time")).findFirst();
        View rootView = View.inflate(getActivity(), R.layout.fragment_graphs,null);
        // The view is inflated without a parent, so fill-parent layout params are set by hand.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        chart=rootView.findViewById(R.id.line_chart);
        initChart();
        setChartData();
        return rootView;
    }

    public GameSession getGameSession() {
        return gameSession;
    }

    public void setGameSession(GameSession gameSession) {
        this.gameSession = gameSession;
    }
    private void initChart(){
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        // Zero offsets let the plot reach every edge of the view, which is why both axes draw
        // their labels inside the chart.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(getResources().getColor(R.color.color_purple));

        xAxis.setCenterAxisLabels(false);
        // X values are elapsed milliseconds, so a granularity of 1000 keeps axis labels at least
        // one second apart, matching the seconds resolution of the formatter below.
        xAxis.setGranularity(1000f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Formats milliseconds as mm:ss
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // For value 75500: seconds = 75, minutes = 1, seconds = 15, giving 01:15; minutes
                // are not wrapped into hours, so 3600000 prints as 60:00.
                int seconds = (int) (value/1000);
                int minutes = seconds/60;
                seconds=seconds%60;
                return String.format("%02d:%02d", minutes, seconds);
            }
        });
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setDrawGridLines(true);

        leftAxis.setAxisLineWidth(4f);
        leftAxis.setAxisLineColor(getResources().getColor(android.R.color.black));
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineWidth(2f);
        leftAxis.setZeroLineColor(getResources().getColor(android.R.color.black));
        // With granularity on and its default step of 1, score labels fall on whole numbers of
        // answers.
        leftAxis.setGranularityEnabled(true);
        leftAxis.setTextColor(getResources().getColor(R.color.color_red));
        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is shown; the data set is bound to it in setChartData.
        rightAxis.setEnabled(false);

    }
    private void setChartData(){
        // The Data label is never shown because the legend is disabled in initChart.
        LineDataSet lineDataSet=new LineDataSet(generateValues(gameSession), "Data");
        // Together with the per-drag setting in initChart, touches and drags pan and zoom without
        // marking points.
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        lineDataSet.setLineWidth(2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillAlpha(65);
        lineDataSet.setDrawCircleHole(false);
        LineData data=new LineData(lineDataSet);
        chart.setData(data);
    }
    // Builds a running score over time, alternating right and wrong series in the order they started
    private ArrayList<Entry> generateValues(GameSession gameSession) {
         ArrayList<Entry> values = new ArrayList<Entry>();
        // The line always starts at the origin; when both series lists are empty, this is the only
        // point returned.
        values.add(new Entry(0,0));
        // With one list empty, the other one's series make the whole line.
        if(gameSession.getRightSeriesList().size()>0 || gameSession.getWrongSeriesList().size()>0) {
            // Right comes first when there are no wrong series, or when both lists have series and
            // the first right one started strictly earlier; equal start times or an empty right
            // list put wrong first.
            boolean firstRight = gameSession.getWrongSeriesList().size()==0
                    || (gameSession.getRightSeriesList().size()>0 && gameSession.getRightSeriesList().get(0).getStartTime()
                    < gameSession.getWrongSeriesList().get(0).getStartTime());
            // sum rises by each right series' answer count and falls by each wrong series' count;
            // sumTime adds each series' wasted time and is the x value of every point.
            int sum = 0;
            int sumTime =0;
            if(firstRight){
                // Each branch loops over the longer list and guards the shorter one by index, so
                // equal sizes take the else branch. Series are paired by index alone, right i then
                // wrong i here. Example: right counts 3 and 2 with times 2000 and 1000, plus wrong
                // count 1 with time 500, give (0,0), (2000,3), (2500,2), (3500,4).
                if(gameSession.getRightSeriesList().size()>gameSession.getWrongSeriesList().size()){
                    for (int i = 0; i < gameSession.getRightSeriesList().size(); i++) {
                        sum += gameSession.getRightSeriesList().get(i).getCountAnswers();
                        sumTime += gameSession.getRightSeriesList().get(i).getWastedTime();
                        values.add(new Entry(sumTime, sum));
                        if(gameSession.getWrongSeriesList().size()>i) {
                            sum -= gameSession.getWrongSeriesList().get(i).getCountAnswers();
                            sumTime += gameSession.getWrongSeriesList().get(i).getWastedTime();
                            values.add(new Entry(sumTime, sum));
                        }
                    }
                }else {
                    for (int i = 0; i < gameSession.getWrongSeriesList().size(); i++) {
                        if(gameSession.getRightSeriesList().size()>i) {
                            sum += gameSession.getRightSeriesList().get(i).getCountAnswers();
                            sumTime += gameSession.getRightSeriesList().get(i).getWastedTime();
                            values.add(new Entry(sumTime, sum));
                        }
                        sum -= gameSession.getWrongSeriesList().get(i).getCountAnswers();
                        sumTime += gameSession.getWrongSeriesList().get(i).getWastedTime();
                        values.add(new Entry(sumTime, sum));
                    }
                }
            }else{
                // Mirrors the right-first branch, with wrong i placed before right i at each
                // index.
                if(gameSession.getRightSeriesList().size()>gameSession.getWrongSeriesList().size()){
                    for (int i = 0; i < gameSession.getRightSeriesList().size(); i++) {
                        if(gameSession.getWrongSeriesList().size()>i) {
                            sum -= gameSession.getWrongSeriesList().get(i).getCountAnswers();
                            sumTime += gameSession.getWrongSeriesList().get(i).getWastedTime();
                            values.add(new Entry(sumTime, sum));
                        }
                        sum += gameSession.getRightSeriesList().get(i).getCountAnswers();
                        sumTime += gameSession.getRightSeriesList().get(i).getWastedTime();
                        values.add(new Entry(sumTime, sum));
                    }
                }else {
                    // The wrong list is at least as long; each step subtracts wrong i, then adds
                    // right i if it exists.
                    for (int i = 0; i < gameSession.getWrongSeriesList().size(); i++) {
                        sum -= gameSession.getWrongSeriesList().get(i).getCountAnswers();
                        sumTime += gameSession.getWrongSeriesList().get(i).getWastedTime();
                        values.add(new Entry(sumTime, sum));
                        if(gameSession.getRightSeriesList().size()>i) {
                            sum += gameSession.getRightSeriesList().get(i).getCountAnswers();
                            sumTime += gameSession.getRightSeriesList().get(i).getWastedTime();
                            values.add(new Entry(sumTime, sum));
                        }
                    }
                }
            }
        }
        return values;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }
}
