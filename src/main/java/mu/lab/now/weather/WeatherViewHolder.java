/*
 * Renders a WeatherInfo card. Views are bound once in the constructor, and each bind call fills
 * five forecast columns, the current conditions with a PM2.5 band description, and weekday labels
 * from the item's arrays. Index 0 of phaseIcons and names also serves as the current conditions.
 * Every per-column array of the item needs at least five entries, since the loops run over the
 * five bound views.
 */
package mu.lab.now.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.plugin.PluginItem;
import mu.lab.now.plugin.PluginViewHolder;

public class WeatherViewHolder extends PluginViewHolder {

    @Bind(R.id.card_title)
    RelativeTimeTextView cardTitle;

    @Bind(R.id.current_weather_image)
    ImageView currentWeatherImage;
    @Bind(R.id.current_temperature)
    TextView currentTemperature;
    @Bind(R.id.current_pm25)
    TextView currentPm25;
    @Bind(R.id.current_aqi_description)
    TextView currentAqiDescription;
    @Bind(R.id.current_weather)
    TextView currentWeather;
    @Bind({R.id.top_temperature1, R.id.top_temperature2, R.id.top_temperature3, R.id.top_temperature4, R.id.top_temperature5})
    TextView[] topTemperature;
    @Bind({R.id.bottom_temperature1, R.id.bottom_temperature2, R.id.bottom_temperature3, R.id.bottom_temperature4, R.id.bottom_temperature5})
    TextView[] bottomTemperature;
    @Bind({R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5})
    TextView[] weeks;
    @Bind({R.id.weather_image1, R.id.weather_image2, R.id.weather_image3, R.id.weather_image4, R.id.weather_image5})
    ImageView[] weatherImages;

    private static final String TAG = WeatherViewHolder.class.getCanonicalName();

    public WeatherViewHolder(View itemView) {
        super(itemView);
        Logger.debug(TAG, "create");
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(PluginItem item) {
        Logger.debug(TAG, "bind");
        // The item must be a WeatherInfo; any other PluginItem fails this cast.
        final WeatherInfo info = (WeatherInfo) item;
        cardTitle.setReferenceTime(info.updateTime);
        // predication weather
        for (int i = 0; i < weeks.length; i++) {
            weatherImages[i].setImageResource(info.phaseIcons[i]);
            topTemperature[i].setText(getActivity().getString(R.string.degrees, info.highTemps[i]));
            bottomTemperature[i].setText(getActivity().getString(R.string.degrees, info.lowTemps[i]));
        }

        // today's weather
        currentPm25.setText(info.airQuality);
        // airQuality is stored as text and shown as is, then parsed to pick the band, so it must
        // hold an integer.
        currentAqiDescription.setText(formatAirQuality(Integer.parseInt(info.airQuality)));
        currentTemperature.setText(getActivity().getString(R.string.degrees, info.temperature));
        currentWeather.setText(info.names[0]);
        currentWeatherImage.setImageResource(info.phaseIcons[0]);

        // week titles
        final Weekday[] weekdays = Weekday.allDays();
        final int[] currentWeek = info.weekdays;
        for (int i = 0; i < weeks.length; i++) {
            // Each entry of info.weekdays is used as an index into Weekday.allDays(), so it must
            // lie within that array.
            weeks[i].setText(weekdays[currentWeek[i]].getStringResId());
        }
    }

    /**
     * Maps an integer reading onto six bands with inclusive upper bounds of 50, 100, 150, 200 and
     * 300. For example, 120 falls in 101–150 and gives air_light_pollution. Anything above 300
     * gives air_severe_pollution, and zero or a negative value gives air_good.
     */
    private String formatAirQuality(int pm25) {
        if (pm25 <= 50) {
            return getActivity().getString(R.string.air_good);
        } else if (51 <= pm25 && pm25 <= 100) {
            return getActivity().getString(R.string.air_moderate);
        } else if (101 <= pm25 && pm25 <= 150) {
            return getActivity().getString(R.string.air_light_pollution);
        } else if (151 <= pm25 && pm25 <= 200) {
            return getActivity().getString(R.string.air_mid_pollution);
        } else if (201 <= pm25 && pm25 <= 300) {
            return getActivity().getString(R.string.air_heavy_pollution);
        } else {
            return getActivity().getString(R.string.air_severe_pollution);
        }
    }
}
