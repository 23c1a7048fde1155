package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import f0.c_2;

/**
 * Stand-in for the Flutter embedding's activity; the engine and its Dart side can't be had here.
 * Like the real one it creates its engine in onCreate and hands it to configureFlutterEngine.
 */
public class j_2 extends Activity {
    /** The engine made in onCreate. */
    public c_2 engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new c_2();
        configureFlutterEngine(engine);
    }

    /**
     * Empty here; Flutter's FlutterActivity registers generated plugins in it.
     */
    public void configureFlutterEngine(c_2 engine) {}
}
