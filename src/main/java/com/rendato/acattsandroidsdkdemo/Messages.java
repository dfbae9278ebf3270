/*
 * String constants naming the message kinds and commands the demo sends or matches. Values must be
 * used exactly as written: some end in a colon and some do not, and several differ only in case or
 * suffix.
 */
package com.rendato.acattsandroidsdkdemo;

public class Messages {
    public static final String LOGIN_MESSAGE = "LD_DETAILS:";
    public static final String LOGIN_MESSAGE_NEW = "LD_DETAILS_NEW:";
    public static final String LOG_OUT = "logout";    
    public static final String PROCESS_MESSAGE = "PROCESS_MESSAGE";
    /**
     * START_EVENT and START_GRAPH share a prefix and differ only by the "1" before the colon.
     */
    public static final String START_EVENT = "Start_Graph1:";
    public static final String END_EVENT = "END_EVENT";
    public static final String COMPLETE_EVENT = "COMPLETE_EVENT";
    public static final String START_GRAPH = "Start_Graph:";
    public static final String START_CONVO = "Start_Convo";
    public static final String START_NOTIFICATION = "START_NOTIFICATIONS";
    public static final String END_GRAPH = "End_Graph";
    public static final String END_CONVO = "End_Convo";
    public static final String GRAPH_POPUP = "Graph_Popup";
    public static final String V2_PROCESS = "V2_PROCESS";   
    public static final String FEEDBACK = "feedback";
    public static final String UPDATE_RECCO = "update_recommendation";
    public static final String UPDATE_LOCATION = "update_location";
    public static final String GET_RECCO = "get_recommendation";
    public static final String GET_RECCO1 = "GET_RECOMMENDATION";
    
    /**
     * END_GRAPH_I differs from END_GRAPH only in case, and GET_RECCO from GET_RECCO1 likewise, so
     * exact-case comparisons treat each pair as distinct values.
     */
    public static final String END_GRAPH_I = "end_graph";
    public static final String END_GRAPH_I1 = "end_indicator";
    public static final String START_GRAPH_I = "start_graph";
}
