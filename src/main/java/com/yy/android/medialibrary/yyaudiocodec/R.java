package com.yy.android.medialibrary.yyaudiocodec;

public final class R {
}
