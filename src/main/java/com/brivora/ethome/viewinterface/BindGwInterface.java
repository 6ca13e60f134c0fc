/*
 * Reports bind validation outcomes, both carrying a BindValidataResult, with a separate case for a
 * wrong password, plus adding the Gw to web.
 */
package com.brivora.ethome.viewinterface;

import com.brivora.ethome.domain.BindValidataResult;

public interface BindGwInterface {


    void BindValidateSuccess(BindValidataResult bindValidataResult);

    void BindValidateFailWithWrongPsw(BindValidataResult bindValidataResult);

    void addGwToWebSuccess();
}
