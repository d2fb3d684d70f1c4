package com.norroro.casasapo.Fragments;

/**
 * Callback through which the detail fragment asks its host to close, when the property it was
 * asked for is not found.
 */
public interface DetailCloseListener {

    void onClose();
}
