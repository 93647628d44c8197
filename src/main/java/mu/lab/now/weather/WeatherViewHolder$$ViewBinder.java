/*
 * Copies views from a layout into the package-private fields of WeatherViewHolder. bind looks each
 * id up as a required view, casts it to the field's type and assigns it, and unbind clears every
 * field it set. ButterKnife.bind(this, itemView) in WeatherViewHolder's constructor reaches this
 * class through its $$ViewBinder name. The field names and types here must therefore match that
 * class's @Bind fields, and those fields can't be private.
 */
package mu.lab.now.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import mu.lab.now.R;

public class WeatherViewHolder$$ViewBinder<T extends WeatherViewHolder> implements ViewBinder<T> {
    /**
     * A missing id makes findRequiredView fail at once, with the quoted field description in its
     * message, so the layout must contain every id listed here.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.card_title, "field 'cardTitle'");
        // castView converts the found view to the field's declared type, so an id whose view has a
        // different class fails at this assignment.
        target.cardTitle = finder.castView(view, R.id.card_title, "field 'cardTitle'");
        view = finder.findRequiredView(source, R.id.current_weather_image, "field 'currentWeatherImage'");
        target.currentWeatherImage = finder.castView(view, R.id.current_weather_image, "field 'currentWeatherImage'");
        view = finder.findRequiredView(source, R.id.current_temperature, "field 'currentTemperature'");
        target.currentTemperature = finder.castView(view, R.id.current_temperature, "field 'currentTemperature'");
        view = finder.findRequiredView(source, R.id.current_pm25, "field 'currentPm25'");
        target.currentPm25 = finder.castView(view, R.id.current_pm25, "field 'currentPm25'");
        view = finder.findRequiredView(source, R.id.current_aqi_description, "field 'currentAqiDescription'");
        target.currentAqiDescription = finder.castView(view, R.id.current_aqi_description, "field 'currentAqiDescription'");
        view = finder.findRequiredView(source, R.id.current_weather, "field 'currentWeather'");
        target.currentWeather = finder.castView(view, R.id.current_weather, "field 'currentWeather'");
        // Each array keeps the id order 1 to 5, so index i of topTemperature, bottomTemperature,
        // weeks and weatherImages always refers to the same forecast column. Every array holds
        // exactly five views.
        target.topTemperature = Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.top_temperature1, "field 'topTemperature'"), finder.<TextView>findRequiredView(source, R.id.top_temperature2, "field 'topTemperature'"), finder.<TextView>findRequiredView(source, R.id.top_temperature3, "field 'topTemperature'"), finder.<TextView>findRequiredView(source, R.id.top_temperature4, "field 'topTemperature'"), finder.<TextView>findRequiredView(source, R.id.top_temperature5, "field 'topTemperature'"));
        target.bottomTemperature = Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.bottom_temperature1, "field 'bottomTemperature'"), finder.<TextView>findRequiredView(source, R.id.bottom_temperature2, "field 'bottomTemperature'"), finder.<TextView>findRequiredView(source, R.id.bottom_temperature3, "field 'bottomTemperature'"), finder.<TextView>findRequiredView(source, R.id.bottom_temperature4, "field 'bottomTemperature'"), finder.<TextView>findRequiredView(source, R.id.bottom_temperature5, "field 'bottomTemperature'"));
        target.weeks = Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.week1, "field 'weeks'"), finder.<TextView>findRequiredView(source, R.id.week2, "field 'weeks'"), finder.<TextView>findRequiredView(source, R.id.week3, "field 'weeks'"), finder.<TextView>findRequiredView(source, R.id.week4, "field 'weeks'"), finder.<TextView>findRequiredView(source, R.id.week5, "field 'weeks'"));
        target.weatherImages = Finder.arrayOf(finder.<ImageView>findRequiredView(source, R.id.weather_image1, "field 'weatherImages'"), finder.<ImageView>findRequiredView(source, R.id.weather_image2, "field 'weatherImages'"), finder.<ImageView>findRequiredView(source, R.id.weather_image3, "field 'weatherImages'"), finder.<ImageView>findRequiredView(source, R.id.weather_image4, "field 'weatherImages'"), finder.<ImageView>findRequiredView(source, R.id.weather_image5, "field 'weatherImages'"));
    }

    /**
     * Nulls every bound field so the holder stops referencing the views; bind must run again
     * before any field is used.
     */
    @Override public void unbind(T target) {
        target.cardTitle = null;
        target.currentWeatherImage = null;
        target.currentTemperature = null;
        target.currentPm25 = null;
        target.currentAqiDescription = null;
        target.currentWeather = null;
        target.topTemperature = null;
        target.bottomTemperature = null;
        target.weeks = null;
        target.weatherImages = null;
    }
}
