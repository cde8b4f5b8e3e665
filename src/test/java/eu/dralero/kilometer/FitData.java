package eu.dralero.kilometer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The device's side of Google Fit: puts activity segments into the Fit stand-in's history. */
public final class FitData {

    /**
     * Reads one segment a line ("activity, start, end"; '#' starts a comment) and inserts them.
     * A time is "now-Nm" (N minutes ago), "today HH:mm", "today-N HH:mm" or "yyyy-MM-dd HH:mm". Returns the count inserted.
     */
    public static int insertSegments(File file) throws IOException {
        DataSource source = new DataSource.Builder()
                .setAppPackageName("com.google.android.apps.fitness")
                .setDataType(DataType.TYPE_ACTIVITY_SEGMENT)
                .setType(DataSource.TYPE_RAW)
                .setStreamName("segments")
                .build();
        DataSet dataSet = DataSet.create(source);
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) continue;
                String[] parts = line.split(",");
                if (parts.length != 3) throw new IOException("expected: activity, start, end; got: " + line);
                DataPoint point = dataSet.createDataPoint()
                        .setTimeInterval(time(parts[1]), time(parts[2]), TimeUnit.MILLISECONDS);
                point.getValue(Field.FIELD_ACTIVITY).setActivity(parts[0].trim());
                dataSet.add(point);
            }
        }
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Fitness.HISTORY_API).build();
        client.blockingConnect();
        if (!Fitness.HistoryApi.insertData(client, dataSet).await().isSuccess()) {
            throw new IOException("the Fit stand-in refused the segments of " + file);
        }
        client.disconnect();
        return dataSet.getDataPoints().size();
    }

    static long time(String text) throws IOException {
        if (text.trim().matches("now-\\d+m")) {
            return System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(Long.parseLong(text.trim().replaceAll("\\D", "")));
        }
        String[] parts = text.trim().split("\\s+");
        if (parts.length != 2) throw new IOException("bad time: " + text);
        try {
            if (parts[0].startsWith("today")) {
                Calendar day = Calendar.getInstance();
                if (parts[0].length() > 5) day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(parts[0].substring(5)));
                Calendar clock = Calendar.getInstance();
                clock.setTime(new SimpleDateFormat("HH:mm", Locale.US).parse(parts[1]));
                day.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
                day.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                return day.getTimeInMillis();
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text.trim()).getTime();
        } catch (ParseException | NumberFormatException e) {
            throw new IOException("bad time: " + text);
        }
    }
}
