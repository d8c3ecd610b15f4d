/*
 * Holds an XML Source and returns its content as a string through XmlUtils each time getXml is
 * called.
 */
package br.gov.vellavo.diops.financeiro.wrapper;

import br.gov.vellavo.diops.financeiro.util.XmlUtils;

import javax.xml.transform.Source;

public class XmlWrapper {

    protected Source source;

    public XmlWrapper(Source source) {
        this.source = source;
    }

    public String getXml() throws Exception {
        return XmlUtils.getXmlContent(source);
    }

}
