package com.fentevex.makeupaieditor.views;

public class MakeUpView {

    // ===== core image, face, lips, blush, foundation (issue 7) =====

    // ===== eyes (issue 8) =====

}
