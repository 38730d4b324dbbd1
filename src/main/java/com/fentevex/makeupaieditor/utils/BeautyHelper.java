package com.fentevex.makeupaieditor.utils;

public class BeautyHelper {

    // ===== paths and colour blending (issue 7) =====

    // ===== eyes (issue 8) =====

}
