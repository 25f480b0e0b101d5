/* Stand-in for the native game library libcocos2dcpp.so: empty, so that carracing's
   System.loadLibrary("cocos2dcpp") loads a real library. The game itself is not rebuilt. */
