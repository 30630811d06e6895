package com.elrovio.unicamera;

public final class R {}
