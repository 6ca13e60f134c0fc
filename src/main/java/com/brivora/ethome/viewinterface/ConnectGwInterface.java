/*
 * Reports Gw connection results, each carrying a GwDate; connecting by net also passes the ip as a
 * String.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.GwDate;

public interface ConnectGwInterface {

    void ConnectSuccessByGw(GwDate connectedGwResult);

    void ConnectSuccessByNet(GwDate connectedGwResult, String ip);

    void ConnectFail(GwDate connectedGwResult);
}
