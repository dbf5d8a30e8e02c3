/* Stand-in for the native MeteoLib (libMeteoLib.so): reads a meteogram drawn by pl.meteo.stub.MeteoServer back into a NativeDataVO. */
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
#include <jni.h>

#define W 540
#define HT 660
#define N 412
#define C (100.0 / 33)
static const int TOP[] = {58, 179, 235, 280, 346, 402, 447, 486, 525, 564}, H[] = {116, 51, 40, 61, 51, 40, 34, 34, 34, 34};
static const double MIN[] = {-40, 0, 980, 0, 0, 2, 0, 0, 0, 0}, STEP[] = {0.7, 0.2, 1.5, 0.5, 2, 0.07, C, C, C, C};
/* series: 0 temperature, 1 apparent, 2 rain, 3 snow, 4 pressure, 5 wind, 6 gust, 7 humidity,
   8 visibility, 9 fog, 10 low, 11 mid, 12 high clouds */
static const int PANEL[] = {0, 0, 1, 1, 2, 3, 3, 4, 5, 6, 7, 8, 9};
static const int COLOR[] = {0xDC0000, 0xA000A0, 0x005AFF, 0x00C8E6, 0x00008C, 0x009600, 0xE67800,
	0x008080, 0x784000, 0xC8B48C, 0x6E6E6E, 0x9696AA, 0xB4C8E6};
static const char *FIELD[] = {"temperatureValues", "tempOdczuwalnaValues", "deszczValues", "sniegValues",
	"cisnienieValues", "wiatrValues", "maxWiatrValues", "wilgotnoscValues", "widzialnoscValues", "mglaValues",
	"chmuryNiskieValues", "chmurySrednieValues", "chmuryWysokieValues"};
static const int FONT[] = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

/* 10^x for 0 <= x < 10, without libm (the build line does not link it) */
static double ten_to(double x) {
	double r = 1, e = 1, t = 1;
	for (; x >= 1; x -= 1) r *= 10;
	for (int n = 1; n < 30; n++) e += t *= x * 2.302585092994046 / n;
	return r * e;
}

#define PX(x, y) (px[(y) * W + (x)] & 0xFFFFFF)

/* two digits at scale 2 with the left one at (x, y); -1 if not digits */
static int num(const jint *px, int x, int y) {
	int v = 0;
	for (int n = 0; n < 2; n++, x += 8) {
		int bits = 0, d = 0;
		for (int r = 0; r < 15; r++) bits = bits << 1 | (PX(x + r % 3 * 2, y + r / 3 * 2) != 0xFFFFFF);
		while (d < 10 && FONT[d] != bits) d++;
		if (d == 10) return -1;
		v = v * 10 + d;
	}
	return v;
}

static void setArray(JNIEnv *env, jclass cls, jobject obj, const char *name, const double *v) {
	jdoubleArray a = (*env)->NewDoubleArray(env, N);
	(*env)->SetDoubleArrayRegion(env, a, 0, N, v);
	(*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "[D"), a);
	(*env)->DeleteLocalRef(env, a);
}

static jobject decode(JNIEnv *env, const jint *px) {
	double buf[14][N]; /* the 13 series, then the hours */
	int day = num(px, 64, 4), month = num(px, 88, 4), hour = num(px, 112, 4);
	int srH = num(px, 330, 4), srM = num(px, 354, 4), ssH = num(px, 420, 4), ssM = num(px, 444, 4);
	if (day < 1 || day > 31 || month < 1 || month > 12 || hour < 0 || hour > 23 || srH < 0 || srH > 23
			|| srM < 0 || srM > 59 || ssH < 0 || ssH > 23 || ssM < 0 || ssM > 59)
		return NULL; /* no readable header: not a meteogram */
	for (int i = 0; i < N; i++) {
		int x = 64 + i;
		for (buf[13][i] = hour * 60 + i * 3600.0 / N; buf[13][i] >= 1440;) buf[13][i] -= 1440;
		for (int s = 0; s < 13; s++) {
			int p = PANEL[s], b = TOP[p] + H[p] - 1, k = -1;
			if (s == 2 || s == 3 || s >= 9) {
				for (int y = TOP[p]; y <= b; y++) k += PX(x, y) == COLOR[s];
				buf[s][i] = (k + 1) * STEP[p];
				continue;
			}
			for (int y = TOP[p]; y <= b && k < 0; y++) if (PX(x, y) == COLOR[s]) k = b - y;
			if (k < 0) {
				if (s != 1 && s != 6) return NULL; /* a main curve is missing: not a meteogram */
				buf[s][i] = buf[s - 1][i];
				continue;
			}
			buf[s][i] = MIN[p] + k * STEP[p];
			if (s == 8) buf[s][i] = ten_to(buf[s][i]);
		}
	}
	jclass cls = (*env)->FindClass(env, "com/pridara/meteolib/data/vo/NativeDataVO");
	if (!cls) return NULL;
	jobject o = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	if (!o) return NULL;
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, cls, "meteoTimeInMilis", "I"), 60 * 3600 * 1000);
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, cls, "startDayOfMonth", "I"), day);
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, cls, "startMonth", "I"), month - 1);
	(*env)->SetDoubleField(env, o, (*env)->GetFieldID(env, cls, "startHour", "D"), hour);
	(*env)->SetDoubleField(env, o, (*env)->GetFieldID(env, cls, "wschodSlonca", "D"), srH * 60 + srM);
	(*env)->SetDoubleField(env, o, (*env)->GetFieldID(env, cls, "zachodSlonca", "D"), ssH * 60 + ssM);
	setArray(env, cls, o, "hourValues", buf[13]);
	for (int s = 0; s < 13; s++) {
		if (s != 8) {
			setArray(env, cls, o, FIELD[s], buf[s]);
			continue;
		}
		jint vis[N];
		for (int i = 0; i < N; i++) vis[i] = (jint) (buf[8][i] + 0.5);
		jintArray a = (*env)->NewIntArray(env, N);
		(*env)->SetIntArrayRegion(env, a, 0, N, vis);
		(*env)->SetObjectField(env, o, (*env)->GetFieldID(env, cls, FIELD[8], "[I"), a);
	}
	return o;
}

JNIEXPORT jobject JNICALL Java_com_pridara_meteolib_utils_MeteoBitmapProcessor_processBitmap(JNIEnv *env, jclass clazz,
		jobject context, jobject bitmap) {
	if (!bitmap) return NULL;
	jclass bc = (*env)->GetObjectClass(env, bitmap);
	jint w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
	jint h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
	if ((*env)->ExceptionCheck(env) || w != W || h != HT) return NULL;
	jintArray arr = (*env)->NewIntArray(env, W * HT);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V"), arr, 0, W, 0, 0, W, HT);
	if ((*env)->ExceptionCheck(env)) return NULL;
	jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
	jobject o = decode(env, px);
	(*env)->ReleaseIntArrayElements(env, arr, px, JNI_ABORT);
	return o;
}
