/*
 * Holds the string and numeric values of one reservation request and carries them between Android
 * components through a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR calls that constructor. Adding, removing or reordering a
 * field therefore means changing both methods the same way, or every later value is read into the
 * wrong field. Most amounts are kept as strings, while valorConcessions and total are doubles;
 * getIvaCharge and getValorConcessions derive figures from recargoVenta and valorConcessions.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltelio.cinemark.util.AppConstants;

public class RequestReserve implements Parcelable {

    String puntoVenta;
    String numeroReserva;
    String numeroTarjeta;
    String tarifa;
    String valor;
    String recargoReserva;
    /**
     * Kept in the unit that getValorConcessionsInCents returns; getValorConcessions divides it by
     * 100.
     */
    private double valorConcessions;
    String recargoVenta;
    String fechaHora;
    String errorProceso;
    /**
     * Starts at 0.0, so a newly built object reports zero until setTotal is called or a Parcel
     * supplies a value.
     */
    double total = 0.0d;
    String extraData;
    String Description;
    private boolean isVista;
    String Seats;

    public RequestReserve() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Seats comes before isVista
     * here even though isVista is declared first, and isVista is read last as a byte where any
     * nonzero value means true.
     */
    protected RequestReserve(Parcel in) {
        puntoVenta = in.readString();
        numeroReserva = in.readString();
        numeroTarjeta = in.readString();
        tarifa = in.readString();
        valor = in.readString();
        recargoReserva = in.readString();
        valorConcessions = in.readDouble();
        recargoVenta = in.readString();
        fechaHora = in.readString();
        errorProceso = in.readString();
        total = in.readDouble();
        extraData = in.readString();
        Description = in.readString();
        Seats = in.readString();
        isVista = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout of the Parcel and must match the Parcel constructor read for
        // read.
        dest.writeString(puntoVenta);
        dest.writeString(numeroReserva);
        dest.writeString(numeroTarjeta);
        dest.writeString(tarifa);
        dest.writeString(valor);
        dest.writeString(recargoReserva);
        dest.writeDouble(valorConcessions);
        dest.writeString(recargoVenta);
        dest.writeString(fechaHora);
        dest.writeString(errorProceso);
        dest.writeDouble(total);
        dest.writeString(extraData);
        dest.writeString(Description);
        dest.writeString(Seats);
        // A boolean is stored as one byte, 1 for true and 0 for false, which the constructor turns
        // back with != 0.
        dest.writeByte((byte) (isVista ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this field to rebuild RequestReserve objects from a Parcel; newArray only sizes
     * an array of nulls.
     */
    public static final Creator<RequestReserve> CREATOR = new Creator<RequestReserve>() {
        @Override
        public RequestReserve createFromParcel(Parcel in) {
            return new RequestReserve(in);
        }

        @Override
        public RequestReserve[] newArray(int size) {
            return new RequestReserve[size];
        }
    };


    public String getPuntoVenta() {
        return puntoVenta;
    }

    public void setPuntoVenta(String puntoVenta) {
        this.puntoVenta = puntoVenta;
    }

    public String getNumeroReserva() {
        return numeroReserva;
    }

    public void setNumeroReserva(String numeroReserva) {
        this.numeroReserva = numeroReserva;
    }

    public String getNumeroTarjeta() {
        return numeroTarjeta;
    }

    public void setNumeroTarjeta(String numeroTarjeta) {
        this.numeroTarjeta = numeroTarjeta;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getRecargoReserva() {
        return recargoReserva;
    }

    public void setRecargoReserva(String recargoReserva) {
        this.recargoReserva = recargoReserva;
    }

    public String getRecargoVenta() {
        return recargoVenta;
    }

    /**
     * recargoVenta is parsed as an int and divided by 100 in double arithmetic, so the cents are
     * kept: "12345" becomes 123.45. The IVA step is
     * then truncated to int. A null or non-integer recargoVenta throws NumberFormatException.
     */
    public int getIvaCharge() {
        // The final cast drops the fraction toward zero, so an intermediate result of 19.99
        // becomes 19.
        return (int) ((Integer.parseInt(getRecargoVenta()) / 100D) / AppConstants.IVA_NUMBER * AppConstants.IVA);
    }

    public void setRecargoVenta(String recargoVenta) {
        this.recargoVenta = recargoVenta;
    }

    public String getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(String fechaHora) {
        this.fechaHora = fechaHora;
    }

    public String getErrorProceso() {
        return errorProceso;
    }

    public void setErrorProceso(String errorProceso) {
        this.errorProceso = errorProceso;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSeats() {
        return Seats;
    }

    public void setSeats(String seats) {
        Seats = seats;
    }

    public boolean isVista() {
        return isVista;
    }

    public void setVista(boolean vista) {
        isVista = vista;
    }

    /**
     * The double is truncated, not rounded: 2550.9 gives 2550.
     */
    public int getValorConcessionsInCents() {
        return (int) valorConcessions;
    }

    /**
     * Divides in double arithmetic, so a stored value of 2550 gives 25.5.
     */
    public double getValorConcessions() {
        return valorConcessions / 100D;
    }

    public void setValorConcessions(double valorConcessions) {
        this.valorConcessions = valorConcessions;
    }
}
