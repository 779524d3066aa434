package com.apple.bindry;

/**
 * Stand-in for the host application's progress callback of BindryHelper: prints the entry it is
 * told of and answers theirAnswer, yes unless the host part sets it to refuse.
 */
class BindryHelperNatives {
	static boolean theirAnswer = true;

	static boolean fileProgress0(String fName) {
		System.out.println("host: writing " + fName + (theirAnswer ? "" : " refused"));
		return theirAnswer;
	}
}
