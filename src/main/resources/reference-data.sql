-- Reference data the service reads and never writes: the sites, platforms and devices a license
-- detail can name. Loaded at every start; MERGE keeps one row per id.
MERGE INTO Site (id, name) KEY (id) VALUES (1, 'Stockholm');
MERGE INTO Site (id, name) KEY (id) VALUES (2, 'London');
MERGE INTO Site (id, name) KEY (id) VALUES (3, 'Madrid');
MERGE INTO Platform (idPlatform, description) KEY (idPlatform) VALUES (1, 'IPTV');
MERGE INTO Platform (idPlatform, description) KEY (idPlatform) VALUES (2, 'Mobile');
MERGE INTO Platform (idPlatform, description) KEY (idPlatform) VALUES (3, 'Web');
MERGE INTO Device (idDevice, deviceName, idPlatform) KEY (idDevice) VALUES (1, 'SetTopBox', 1);
MERGE INTO Device (idDevice, deviceName, idPlatform) KEY (idDevice) VALUES (2, 'Phone', 2);
MERGE INTO Device (idDevice, deviceName, idPlatform) KEY (idDevice) VALUES (3, 'Tablet', 2);
MERGE INTO Device (idDevice, deviceName, idPlatform) KEY (idDevice) VALUES (4, 'Browser', 3);
