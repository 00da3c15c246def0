/*
 * Declares no methods; VideoPresenter implements it purely as a type marker.
 */
package app.presenter;

public interface PresenterMarker
{
}
