/*
 * Callback that receives a list of states, each given as a map from string to string.
 */
package com.selravex.quickb2b.helper.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface StateListener {
    void getStateList(ArrayList<HashMap<String, String>> stateList);
}
