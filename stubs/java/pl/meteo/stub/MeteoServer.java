// Stand-in for the meteo.pl meteogram service (mgram_search.php, mgram_pict.php); reached through the JVM http proxy settings.
package pl.meteo.stub;

/*
 * METEOGRAM LAYOUT (same block in MeteoServer.java and MeteoLib.c)
 * 540x660 RGB, white background; colours 0xRRGGBB, values are read by exact colour.
 * Time: 412 columns, column i at x = 64 + i, time = start + i*60h/412; start = newest 00/06/12/18
 *   local time at or before the request; nominal minute of day (startHour*60 + i*3600/412) mod 1440.
 *   Ticks every 6 h at x = 64 + round(k*41.2).
 * Header: 3x5 digit font, glyph rows as octal digits 0=75557 1=26227 2=71747 3=71717 4=55711
 *   5=74717 6=74757 7=71111 8=75757 9=75717 .=00002 :=02020 -=00700 %=51245, 4 font px per char.
 *   Scale 2 (2x2 blocks, any non-white pixel is ink), top y = 4: x = 64 "DD.MM HH:00" start day,
 *   month 1-12, hour; x = 330 "HH:MM" sunrise, x = 420 "HH:MM" sunset (start day, local time).
 *   Scale 1: day labels y = 34, hour labels y = 44, ticks y 52..57, panel scales left of x = 59.
 * Data area x 64..475, y 58..603: ten panels 5 px apart, frame 787878 around each.
 *   panel top height min  step/px   series (colour)                            kind
 *   0     58  116    -40  0.7 C     temperature DC0000, apparent A000A0        curves
 *   1     179 51     0    0.2 mm/h  rain 005AFF, snow 00C8E6 above the rain    stacked bars
 *   2     235 40     980  1.5 hPa   pressure 00008C                            curve
 *   3     280 61     0    0.5 m/s   wind 009600, gust E67800                   curves
 *   4     346 51     0    2 %       humidity 008080                            curve
 *   5     402 40     2    0.07      log10(visibility in m) 784000              curve
 *   6-9   447/486/525/564 34 0 100/33 %  fog C8B48C, low 6E6E6E, mid 9696AA, high B4C8E6 clouds  bars
 * Curve: the single pixel of the colour in the column, y = top + height-1 - k, k = round((v-min)/step)
 *   clamped to 0..height-1; points are joined by a lighter shade (not read). A point hidden under
 *   another (apparent under temperature, gust under wind) has its value. Bar: k = round(v/step)
 *   pixels of the colour in the column, at most height-1 per panel. Grid DCDCDC, midnight AAAAAA,
 *   night background EBEEFA.
 */

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import static java.util.Calendar.*;
import javax.imageio.ImageIO;

public class MeteoServer {
	static final int N = 412, W = 540, HT = 660;
	static final int[] TOP = {58, 179, 235, 280, 346, 402, 447, 486, 525, 564}, H = {116, 51, 40, 61, 51, 40, 34, 34, 34, 34};
	static final double C = 100.0 / 33;
	static final double[] MIN = {-40, 0, 980, 0, 0, 2, 0, 0, 0, 0}, STEP = {0.7, 0.2, 1.5, 0.5, 2, 0.07, C, C, C, C};
	// series: 0 temperature, 1 apparent, 2 rain, 3 snow, 4 pressure, 5 wind, 6 gust, 7 humidity,
	// 8 visibility, 9 fog, 10 low, 11 mid, 12 high clouds
	static final int[] PANEL = {0, 0, 1, 1, 2, 3, 3, 4, 5, 6, 7, 8, 9};
	static final int[] COLOR = {0xDC0000, 0xA000A0, 0x005AFF, 0x00C8E6, 0x00008C, 0x009600, 0xE67800,
			0x008080, 0x784000, 0xC8B48C, 0x6E6E6E, 0x9696AA, 0xB4C8E6};
	static final int[] FONT = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717, 02, 02020, 0700, 051245};

	private static HttpServer server;

	public static synchronized void start() {
		if (server == null) try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", MeteoServer::handle);
			server.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	private static void handle(HttpExchange ex) throws IOException {
		URI u = ex.getRequestURI();
		Map<String, String> q = new HashMap<>();
		for (String kv : String.valueOf(u.getRawQuery()).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.put(kv.substring(0, i), kv.substring(i + 1));
		}
		int code = 404;
		byte[] body = new byte[0];
		try {
			if (u.getPath().equals("/um/php/mgram_search.php")) {
				double lat = Double.parseDouble(q.get("NALL")), lng = Double.parseDouble(q.get("EALL"));
				long row = Math.round(406 + (52.23 - lat) * 27.7), col = Math.round(250 + (lng - 21.01) * 17.3);
				if (lat == lat && lng == lng && inGrid(row, col)) {
					ex.getResponseHeaders().set("Location", "http://www.meteo.pl/um/metco/mgram_pict.php?ntype=0u&row="
							+ row + "&col=" + col + "&lang=pl");
					code = 302;
				}
			} else if (u.getPath().equals("/um/metco/mgram_pict.php")) {
				int row = Integer.parseInt(q.get("row")), col = Integer.parseInt(q.get("col"));
				if (inGrid(row, col)) {
					body = png(row, col, System.currentTimeMillis());
					ex.getResponseHeaders().set("Content-Type", "image/png");
					code = 200;
				}
			}
		} catch (RuntimeException e) { // unparsable input: 404
		}
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static boolean bar(int s) {
		return s == 2 || s == 3 || s >= 9;
	}

	static boolean inGrid(long row, long col) {
		return row >= 0 && row <= 615 && col >= 0 && col <= 448;
	}

	/** The newest 00/06/12/18 o'clock local time at or before now. */
	static Calendar start(long now) {
		Calendar c = getInstance();
		c.setTimeInMillis(now / 60000 * 60000);
		c.set(HOUR_OF_DAY, c.get(HOUR_OF_DAY) / 6 * 6);
		c.set(MINUTE, 0);
		return c;
	}

	static double minute(int startHour, int i) {
		return (startHour * 60 + i * 3600.0 / N) % 1440;
	}

	/** Sunrise and sunset of the given day in whole minutes after local midnight. */
	static int[] sun(int row, int col, Calendar day) {
		double lat = Math.toRadians(52.23 - (row - 406) / 27.7), lng = 21.01 + (col - 250) / 17.3;
		double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (day.get(DAY_OF_YEAR) + 10) / 365));
		double w = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, -Math.tan(lat) * Math.tan(decl)))));
		double noon = 720 - 4 * lng + (day.get(ZONE_OFFSET) + day.get(DST_OFFSET)) / 60000.0;
		return new int[] {(int) Math.max(0, Math.round(noon - 4 * w)), (int) Math.min(1439, Math.round(noon + 4 * w))};
	}

	static double hash(int s, long k) {
		long h = s * 0x9E3779B97F4A7C15L + k * 0xC2B2AE3D27D4EB4FL;
		h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
		return ((h ^ (h >>> 29)) >>> 11) / (double) (1L << 53);
	}

	/** Smooth value noise in [0, 1), one knot per unit of x. */
	static double noise(int s, double x) {
		long k = (long) Math.floor(x);
		double f = x - k;
		f = f * f * (3 - 2 * f);
		return hash(s, k) * (1 - f) + hash(s, k + 1) * f;
	}

	static double clamp(double v, double lo, double hi) {
		return Math.max(lo, Math.min(hi, v));
	}

	/** The 13 series (see above) of the cell for the 412 columns from start. */
	static double[][] weather(int row, int col, Calendar start) {
		double[][] v = new double[13][N];
		double lat = 52.23 - (row - 406) / 27.7, h0 = start.getTimeInMillis() / 3.6e6;
		int s = row * 1000 + col, sh = start.get(HOUR_OF_DAY);
		double bias = hash(s, -1) * 0.5 - 0.25;
		for (int i = 0; i < N; i++) {
			double t = h0 + i * 60.0 / N, doy = t / 24 % 365.2425;
			double day = Math.cos(2 * Math.PI * (minute(sh, i) / 60 - 15) / 24);
			double wet = noise(s + 1, t / 9) * 0.8 + noise(s + 2, t / 30) * 0.5 - 0.3 + bias;
			double low = clamp((wet - 0.35) * 220, 0, 100);
			double amp = 2 + 4 * (1 - low / 100);
			double temp = 8.5 - 11 * Math.cos(2 * Math.PI * (doy - 15) / 365.25) - (lat - 52) * 0.6
					+ (noise(s + 3, t / 40) - 0.5) * 14 + amp * day;
			double pr = Math.max(0, (wet - 0.7) * 14), snow = temp < 0 ? 1 : temp < 2 ? (2 - temp) / 2 : 0;
			double wind = clamp(noise(s + 4, t / 10) * (9 + day) + Math.max(0, wet - 0.6) * 8, 0, 15);
			double fog = clamp((noise(s + 8, t / 8) + wet * 0.3 - 0.8 - day * 0.15) * 400 * Math.max(0, 1 - wind / 4), 0, 100);
			double hum = clamp(60 + wet * 30 - amp * day * 2 + fog * 0.3, 30, 100);
			double vk = Math.pow(wind * 3.6, 0.16), app = 13.12 + 0.6215 * temp - 11.37 * vk + 0.3965 * temp * vk;
			double[] r = {temp, temp < 10 ? Math.min(temp, app) : temp - 0.4 * wind, pr * (1 - snow), pr * snow,
					clamp(1013 + (noise(s + 5, t / 30) - 0.5) * 44 - wet * 8, 990, 1035), wind, wind * 1.5 + 1, hum,
					clamp(30000 / (1 + pr * 2 + Math.max(0, hum - 70) * 0.15 + fog * 1.5), 200, 30000), fog, low,
					clamp((noise(s + 6, t / 7) + wet - 0.8) * 150, 0, 100), clamp((noise(s + 7, t / 5) - 0.35) * 150, 0, 100)};
			for (int k = 0; k < 13; k++) v[k][i] = r[k];
		}
		return v;
	}

	/** The meteogram PNG of the cell for the time now. */
	static byte[] png(int row, int col, long now) throws IOException {
		Calendar st = start(now);
		int sh = st.get(HOUR_OF_DAY);
		double[][] v = weather(row, col, st);
		int[] sun = sun(row, col, st);
		BufferedImage img = new BufferedImage(W, HT, BufferedImage.TYPE_INT_RGB);
		rect(img, 0, 0, W, HT, 0xFFFFFF);
		text(img, f("%02d.%02d %02d:00", st.get(DAY_OF_MONTH), st.get(MONTH) + 1, sh), 64, 4, 2, 0);
		disc(img, 318, 13, 0xFFC800);
		text(img, f("%02d:%02d", sun[0] / 60, sun[0] % 60), 330, 4, 2, 0xC86400);
		disc(img, 408, 13, 0xFF7800);
		text(img, f("%02d:%02d", sun[1] / 60, sun[1] % 60), 420, 4, 2, 0x783200);
		for (int k = 0; k <= 10; k++) {
			int x = 64 + (int) Math.round(k * 41.2), h = sh + 6 * k;
			text(img, f("%02d", h % 24), x - 3, 44, 1, 0);
			rect(img, x, 52, 1, 6, 0);
			if (h % 24 == 0) {
				Calendar d = (Calendar) st.clone();
				d.add(DAY_OF_MONTH, h / 24);
				text(img, f("%02d.%02d", d.get(DAY_OF_MONTH), d.get(MONTH) + 1), x - 9, 34, 1, 0);
			}
		}
		for (int p = 0, j = 0; p < 10; p++) {
			int t = TOP[p], b = t + H[p] - 1;
			rect(img, 63, t - 1, 414, H[p] + 2, 0x787878);
			for (int i = 0; i < N; i++) {
				double m = minute(sh, i);
				long k = Math.round(i / 41.2);
				boolean tick = Math.round(k * 41.2) == i;
				int bg = tick ? ((sh + 6 * k) % 24 == 0 ? 0xAAAAAA : 0xDCDCDC) : m < sun[0] || m > sun[1] ? 0xEBEEFA : 0xFFFFFF;
				for (int y = t; y <= b; y++) img.setRGB(64 + i, y, !tick && y > t && (y - t) % (H[p] / 4) == 0 ? 0xDCDCDC : bg);
			}
			double hi = MIN[p] + (H[p] - 1) * STEP[p], lo = MIN[p];
			String a = fmt(p == 5 ? Math.pow(10, hi) / 1000 : hi), c = fmt(p == 5 ? Math.pow(10, lo) / 1000 : lo);
			text(img, a, 59 - 4 * a.length(), t, 1, 0);
			text(img, c, 59 - 4 * c.length(), b - 4, 1, 0);
			for (int n = 0; j < 13 && PANEL[j] == p; j++, n++) rect(img, 4 + 8 * n, t + H[p] / 2 - 3, 6, 6, COLOR[j]);
		}
		int[][] y = new int[13][N];
		for (int s = 0; s < 13; s++) {
			int p = PANEL[s], b = TOP[p] + H[p] - 1;
			for (int i = 0; i < N; i++) {
				double val = s == 8 ? Math.log10(v[s][i]) : v[s][i];
				int k = (int) clamp(Math.round((val - MIN[p]) / STEP[p]), 0, H[p] - 1);
				if (bar(s)) {
					int base = s == 3 ? y[2][i] : 0;
					k = Math.min(k, H[p] - 1 - base);
					rect(img, 64 + i, b - base - k + 1, 1, k, COLOR[s]);
					y[s][i] = base + k;
				} else {
					y[s][i] = b - k;
					if (i > 0) {
						int y0 = Math.min(y[s][i - 1], y[s][i]), y1 = Math.max(y[s][i - 1], y[s][i]);
						rect(img, 64 + i, y0, 1, y1 - y0 + 1, ((COLOR[s] >> 1) & 0x7F7F7F) + 0x808080);
					}
				}
			}
		}
		for (int s = 12; s >= 0; s--)
			if (!bar(s)) for (int i = 0; i < N; i++) img.setRGB(64 + i, y[s][i], COLOR[s]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static String f(String format, Object... args) {
		return String.format(Locale.ROOT, format, args);
	}

	static String fmt(double v) {
		return Math.abs(v - Math.rint(v)) < 1e-6 ? String.valueOf((long) Math.rint(v)) : f("%.1f", v);
	}

	static void rect(BufferedImage img, int x, int y, int w, int h, int c) {
		for (int j = y; j < y + h; j++) for (int i = x; i < x + w; i++) img.setRGB(i, j, c);
	}

	static void disc(BufferedImage img, int x, int y, int c) {
		for (int j = -5; j <= 5; j++) for (int i = -5; i <= 5; i++) if (i * i + j * j <= 26) img.setRGB(x + i, y + j, c);
	}

	static void text(BufferedImage img, String s, int x, int y, int sc, int c) {
		for (char ch : s.toCharArray()) {
			int g = "0123456789.:-%".indexOf(ch);
			for (int r = 0; g >= 0 && r < 15; r++) if ((FONT[g] >> (14 - r) & 1) == 1) rect(img, x + r % 3 * sc, y + r / 3 * sc, sc, sc, c);
			x += 4 * sc;
		}
	}
}
