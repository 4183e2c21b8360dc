/*
 * Holds one invoice entry as four strings: invoice_no, dn_no, invoice_date and pdf_url.
 * GetInvoiceTask caches lists of these with Paper, and InvoiceFragment hands them to the list
 * adapter.
 */
package net.melrarex.lava.invoice.model;

public class InvoiceData {

    private String invoice_no;

    private String dn_no;

    private String invoice_date;

    private String pdf_url;

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getDn_no() {
        return dn_no;
    }

    public void setDn_no(String dn_no) {
        this.dn_no = dn_no;
    }

    public String getInvoice_date() {
        return invoice_date;
    }

    public void setInvoice_date(String invoice_date) {
        this.invoice_date = invoice_date;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }
}
