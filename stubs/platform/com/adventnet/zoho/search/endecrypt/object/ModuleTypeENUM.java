// Stand-in for the platform's encryption module types.
package com.adventnet.zoho.search.endecrypt.object;

public enum ModuleTypeENUM
{
    STRING, FILE
}
