/*
 * Weather kinds, each paired with the Chinese word used for it; getLabel returns that word.
 */
package mu.lab.now.weather;

/**
 * Each constant keeps its Chinese label, returned unchanged by getLabel.
 */
public enum WeatherKeyword {
    Sunny("晴"),
    Thunderstorm("雷阵雨"),
    Shower("阵雨"),
    Rain("雨"),
    Snow("雪"),
    Cloud("云"),
    Fog("雾"),
    Haze("霾"),
    MostlyCloudy("阴"),
    Hail("雹");

    String label;

    WeatherKeyword(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
